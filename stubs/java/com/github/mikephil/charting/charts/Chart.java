// Stand-in for the unserved MPAndroidChart library: a view that holds its chart data, its description and legend, and tells a listener of selections.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A view that holds its data and draws it (subclasses draw the data itself); it draws the
 * description and the legend, animates its drawing in, and keeps the selected point.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private boolean touchEnabled = true;
    private OnChartValueSelectedListener selectionListener;
    private Highlight highlight;
    /** How much of the data is drawn along x and along y while animating in (1 = all). */
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(T data) {
        this.data = data;
        this.highlight = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public Highlight getHighlighted() {
        return highlight;
    }

    /** Selects the point of the given data set nearest to x and tells the listener (nothing when no data). */
    protected void select(float x, int dataSetIndex) {
        DataSet<? extends Entry> set = data == null ? null : data.getDataSetByIndex(dataSetIndex);
        Entry entry = set == null || !set.isHighlightEnabled() ? null : set.getEntryNearestX(x);
        if (entry == null) {
            highlight = null;
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            highlight = new Highlight(entry.i(), entry.c(), dataSetIndex);
            if (selectionListener != null) {
                selectionListener.onValueSelected(entry, highlight);
            }
        }
        invalidate();
    }

    /** Draws the data growing along x over the given milliseconds. */
    public void h(int durationMillis) {
        animatePhase(durationMillis, true);
    }

    /** Draws the data growing along y over the given milliseconds. */
    public void m(int durationMillis) {
        animatePhase(durationMillis, false);
    }

    private void animatePhase(int durationMillis, final boolean alongX) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, durationMillis));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (Float) animation.getAnimatedValue();
                if (alongX) {
                    phaseX = phase;
                } else {
                    phaseY = phase;
                }
                invalidate();
            }
        });
        animator.start();
    }

    /** Draws the data into the area left after the legend. */
    protected abstract void drawData(Canvas canvas, float left, float top, float right, float bottom);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (legend.isEnabled() && data != null) {
            bottom -= drawLegend(canvas, left, bottom);
        }
        if (data != null && data.getEntryCount() > 0) {
            drawData(canvas, left, top, right, bottom);
        }
    }

    /** Draws one colour key and label per data set along the bottom; returns the height used. */
    private float drawLegend(Canvas canvas, float left, float bottom) {
        textPaint.setTextSize(legend.getTextSize());
        textPaint.setTypeface(legend.getTypeface());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float size = legend.getTextSize();
        float x = left;
        Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            keyPaint.setColor(set.getColor());
            canvas.drawRect(x, bottom - size, x + size, bottom, keyPaint);
            x += size * 1.5f;
            String label = set.getLabel() == null ? "" : set.getLabel();
            textPaint.setColor(0xFF000000);
            canvas.drawText(label, x, bottom, textPaint);
            x += textPaint.measureText(label) + size;
        }
        return size * 1.5f;
    }
}
