// Stand-in for the unserved Wear OS support library: a row of dots, one per column of the
// pager's current row, the selected column's dot filled.
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotsPageIndicator extends View implements GridViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GridViewPager pager;
    private int dotCount;
    private int selectedColumn;

    public DotsPageIndicator(Context context) {
        super(context);
    }

    /**
     * This constructor passes the attributes only to View, whereas the library's indicator reads
     * its dot styling (colours, radius, spacing) from them; this one always draws white and gray
     * dots of 3dp radius, 12dp apart.
     */
    public DotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPager(GridViewPager pager) {
        this.pager = pager;
        onPageSelected(pager.getCurrentRow(), pager.getCurrentColumn());
    }

    @Override
    public void onPageScrolled(int row, int column, float rowOffset, float columnOffset, int rowOffsetPixels, int columnOffsetPixels) {
    }

    @Override
    public void onPageSelected(int row, int column) {
        FragmentGridPagerAdapter adapter = pager != null ? pager.getAdapter() : null;
        dotCount = adapter != null && row < adapter.getRowCount() ? adapter.getColumnCount(row) : 0;
        selectedColumn = column;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** As tall as a dot with a dot's room above and below it; as wide as offered. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(getResources().getDisplayMetrics().density * 3 * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getResources().getDisplayMetrics().density * 3;
        float spacing = radius * 4;
        float start = (getWidth() - spacing * (dotCount - 1)) / 2f;
        for (int i = 0; i < dotCount; i++) {
            paint.setColor(i == selectedColumn ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(start + i * spacing, getHeight() / 2f, radius, paint);
        }
    }
}
