// Stand-in for the unserved Wear OS support library: a two-dimensional pager showing one page
// (row, column) of its adapter at a time and telling its listener when the page changes. It takes
// the room its parent offers, as a pager does; a finger swiping sideways pages between columns, up
// or down between rows.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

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
    private float downX;
    private float downY;
    private VelocityTracker velocity;
    private boolean firstLayout;

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentGridPagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.hold(this, new ArrayList<>(), true);
        }
        this.adapter = adapter;
        currentRow = 0;
        currentColumn = 0;
        firstLayout = adapter != null;
        if (adapter != null) {
            adapter.attach(this);
            showCurrentPage(false);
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
        showCurrentPage(false);
        if (changed && listener != null) {
            listener.onPageScrolled(row, column, 0f, 0f, 0, 0);
            listener.onPageSelected(row, column);
            listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** Laid out with a new adapter's first page, it tells its listener that page has scrolled into place. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (firstLayout && listener != null && adapter.getRowCount() > currentRow && adapter.getColumnCount(currentRow) > currentColumn) {
            firstLayout = false;
            listener.onPageScrolled(currentRow, currentColumn, 0f, 0f, 0, 0);
        }
    }

    /** Takes the touch from the page once the finger has moved further than a touch's slop. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onTouchEvent(event);
            return false;
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.max(Math.abs(event.getX() - downX), Math.abs(event.getY() - downY)) > slop;
    }

    /** A swipe over a quarter of the page, or a fling, shows the next page in its direction. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            if (velocity == null) {
                velocity = VelocityTracker.obtain();
            }
            velocity.clear();
        }
        if (velocity == null) {
            return false;
        }
        velocity.addMovement(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            velocity.computeCurrentVelocity(1000);
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            int fling = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
            boolean sideways = Math.abs(dx) > Math.abs(dy);
            float moved = sideways ? dx : dy;
            float speed = sideways ? velocity.getXVelocity() : velocity.getYVelocity();
            if (Math.abs(moved) > (sideways ? getWidth() : getHeight()) / 4f || Math.abs(speed) > fling) {
                int step = moved < 0 ? 1 : -1;
                setCurrentItem(currentRow + (sideways ? 0 : step), sideways ? currentColumn + step : 0, true);
            }
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            velocity.recycle();
            velocity = null;
        }
        return true;
    }

    int getCurrentRow() {
        return currentRow;
    }

    int getCurrentColumn() {
        return currentColumn;
    }

    /** A page's view that the fragments add shows only if it is the page shown. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (adapter != null) {
            child.setVisibility(adapter.visibility(child));
        }
    }

    /** Shows the current page, its neighbours (the columns beside it, the rows' first columns above and below) held built. */
    void showCurrentPage(boolean rebuild) {
        List<int[]> pages = new ArrayList<>();
        int[][] near = {{currentRow, currentColumn}, {currentRow, currentColumn - 1}, {currentRow, currentColumn + 1}, {currentRow - 1, 0}, {currentRow + 1, 0}};
        for (int[] page : near) {
            if (adapter != null && page[0] >= 0 && page[0] < adapter.getRowCount() && page[1] >= 0 && page[1] < adapter.getColumnCount(page[0])) {
                pages.add(page);
            }
        }
        if (!pages.isEmpty() && pages.get(0) == near[0]) {
            adapter.hold(this, pages, rebuild);
        }
    }
}
