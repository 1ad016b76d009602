// Stand-in for the unserved OmegaRecyclerView library (JitPack only): a vertical list with sticky headers.
package com.omega_r.libs.omegarecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.omega_r.libs.omegarecyclerview.sticky_header.StickyAdapter;

/**
 * A RecyclerView laid out as a vertical list. When the adapter is a {@link StickyAdapter}, the
 * first row of each header group gets its header above it, and the header of the topmost visible
 * row is drawn pinned at the top.
 */
public class OmegaRecyclerView extends RecyclerView {

    private final StickyHeaderDecoration mStickyHeaderDecoration = new StickyHeaderDecoration();

    public OmegaRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public OmegaRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OmegaRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        removeItemDecoration(mStickyHeaderDecoration);
        super.setAdapter(adapter);
        if (adapter instanceof StickyAdapter) addItemDecoration(mStickyHeaderDecoration);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final class StickyHeaderDecoration extends ItemDecoration {

        private View headerFor(RecyclerView parent, int position) {
            StickyAdapter adapter = (StickyAdapter) parent.getAdapter();
            ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            header.measure(ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), ViewGroup.LayoutParams.MATCH_PARENT),
                    ViewGroup.getChildMeasureSpec(heightSpec, 0, ViewGroup.LayoutParams.WRAP_CONTENT));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            return header;
        }

        private boolean startsGroup(StickyAdapter adapter, int position) {
            return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position != NO_POSITION && startsGroup((StickyAdapter) parent.getAdapter(), position)) {
                outRect.top = headerFor(parent, position).getMeasuredHeight();
            }
        }

        @Override
        public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull State state) {
            StickyAdapter adapter = (StickyAdapter) parent.getAdapter();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position == NO_POSITION) continue;
                if (i == 0 || startsGroup(adapter, position)) {
                    View header = headerFor(parent, position);
                    int top = Math.max(0, child.getTop() - header.getMeasuredHeight());
                    if (i == 0) {
                        // The pinned header is pushed up by the next group's header.
                        View next = parent.getChildAt(1);
                        int nextPosition = next == null ? NO_POSITION : parent.getChildAdapterPosition(next);
                        if (nextPosition != NO_POSITION && startsGroup(adapter, nextPosition)) {
                            top = Math.min(top, next.getTop() - 2 * header.getMeasuredHeight());
                        }
                    }
                    canvas.save();
                    canvas.translate(parent.getPaddingLeft(), top);
                    header.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }
}
