// Stand-in for the unserved Wear OS support library: a two-dimensional pager showing one page
// (row, column) of its adapter at a time and telling its listener when the page changes.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GridViewPager extends FrameLayout {

    public static final int SCROLL_STATE_IDLE = 0;

    public interface OnPageChangeListener {
        void onPageScrolled(int row, int column, float rowOffset, float columnOffset, int rowOffsetPixels, int columnOffsetPixels);

        void onPageSelected(int row, int column);

        void onPageScrollStateChanged(int state);
    }

    private FragmentGridPagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentRow;
    private int currentColumn;

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentGridPagerAdapter adapter) {
        this.adapter = adapter;
        currentRow = 0;
        currentColumn = 0;
        if (adapter != null) {
            adapter.attach(this);
            showCurrentPage();
        }
    }

    public FragmentGridPagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Moves to the page, clamped to the adapter's rows and columns. */
    public void setCurrentItem(int row, int column, boolean smoothScroll) {
        if (adapter == null || adapter.getRowCount() == 0) {
            return;
        }
        row = Math.max(0, Math.min(row, adapter.getRowCount() - 1));
        column = Math.max(0, Math.min(column, adapter.getColumnCount(row) - 1));
        boolean changed = row != currentRow || column != currentColumn;
        currentRow = row;
        currentColumn = column;
        showCurrentPage();
        if (changed && listener != null) {
            listener.onPageScrolled(row, column, 0f, 0f, 0, 0);
            listener.onPageSelected(row, column);
            listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    int getCurrentRow() {
        return currentRow;
    }

    int getCurrentColumn() {
        return currentColumn;
    }

    void showCurrentPage() {
        if (adapter != null && adapter.getRowCount() > currentRow && adapter.getColumnCount(currentRow) > currentColumn) {
            adapter.instantiateItem(this, currentRow, currentColumn);
        }
    }
}
