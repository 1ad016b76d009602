// Stand-in for the unserved pull-and-load-more widgets: a ListView that asks its listener for more
// rows when the last row comes into view, once at a time, until blocked.
package com.utils.pullAndLoadMore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreListView extends ListView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private OnScrollListener onScrollListener;
    private boolean loading;
    private boolean blocked;

    public LoadMoreListView(Context context) {
        super(context);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) onScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                } else if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onLoadMore();
                }
            }
        });
    }

    /** A scroll listener set by the caller replaces the built-in end-of-list check; it then calls onLoadMore itself. */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** Asks the listener for more rows, unless a request is running or loading is blocked. */
    public void onLoadMore() {
        if (loading || blocked || onLoadMoreListener == null) return;
        loading = true;
        onLoadMoreListener.onLoadMore();
    }

    public void onLoadMoreComplete() {
        loading = false;
    }

    /** Blocks (true) or allows again (false) further loading, for instance once every row is there. */
    public void setBlockProgress(boolean block) {
        blocked = block;
    }
}
