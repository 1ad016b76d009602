// Stand-in for the unserved MPAndroidChart library: a chart view that draws its data sets as lines over an x axis, selecting the point touched.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/** Draws each data set as a line (straight or smoothed), with point circles, fill, values and x labels. */
public class LineChart extends Chart<LineData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground = true;
    private boolean drawBorders = false;
    private boolean pinchZoom = true;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoom = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean draw) {
        this.drawGridBackground = draw;
    }

    public void setDrawBorders(boolean draw) {
        this.drawBorders = draw;
    }

    /**
     * The pinch, scale and double-tap flags are only stored and read back here, and no gesture in
     * this stub ever zooms, whereas MPAndroidChart's LineChart zooms by pinching and
     * double-tapping while these are on.
     */
    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoom = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoom;
    }

    /** Selects the point of the given data set at (or nearest to) x, telling the listener. */
    public void C(float x, int dataSetIndex) {
        select(x, dataSetIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled() || getData() == null || getData().getEntryCount() == 0) {
            return false;
        }
        // Only lifting the finger does anything here: it maps the touch x linearly onto the data's
        // x range and always selects in data set 0, with no dragging or zooming, unlike
        // MPAndroidChart, whose chart also drags and zooms and looks for the nearest point across
        // all data sets.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float[] range = xRange();
            float left = getPaddingLeft();
            float width = getWidth() - getPaddingRight() - left;
            float x = width <= 0 ? range[0] : range[0] + (event.getX() - left) / width * (range[1] - range[0]);
            select(x, 0);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float[] xRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : getData().getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            min = Math.min(min, set.getXMin());
            max = Math.max(max, set.getXMax());
        }
        if (max <= min) max = min + 1f;
        return new float[]{min, max};
    }

    @Override
    protected void drawData(Canvas canvas, float left, float top, float right, float bottom) {
        LineData data = getData();
        float[] xr = xRange();
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        if (axisLeft.isStartAtZero()) yMin = Math.min(0f, yMin);
        if (yMax <= yMin) yMax = yMin + 1f;

        float labelSpace = xAxis.isEnabled() ? xAxis.getTextSize() * 1.5f : 0f;
        float chartTop = top + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? labelSpace : 0f);
        float chartBottom = bottom - (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? labelSpace : 0f);
        // Room for the point circles and value texts inside the chart area.
        chartTop += 24f;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, chartTop, right, chartBottom, paint);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f);
            paint.setColor(Color.BLACK);
            canvas.drawRect(left, chartTop, right, chartBottom, paint);
        }
        // Only the left and right axis lines are drawn, with no y-axis labels or horizontal grid
        // lines, which MPAndroidChart's LineChart draws for its y axes.
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawLine(left, chartTop, left, chartBottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawLine(right, chartTop, right, chartBottom, paint);
        }

        drawXLabels(canvas, xr, left, right, chartTop, chartBottom, top, bottom);

        for (LineDataSet set : data.getDataSets()) {
            drawLine(canvas, set, xr, yMin, yMax, left, chartTop, right, chartBottom);
        }

        Highlight highlight = getHighlighted();
        LineDataSet selectedSet = highlight == null ? null : data.getDataSetByIndex(highlight.getDataSetIndex());
        if (selectedSet != null) {
            float x = toPx(highlight.getX(), xr[0], xr[1], left, right);
            float y = chartBottom - (highlight.getY() - yMin) / (yMax - yMin) * (chartBottom - chartTop) * phaseY;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(selectedSet.getHighLightColor());
            paint.setStrokeWidth(selectedSet.getHighlightLineWidth());
            if (selectedSet.isVerticalHighlightIndicatorEnabled()) canvas.drawLine(x, chartTop, x, chartBottom, paint);
            if (selectedSet.isHorizontalHighlightIndicatorEnabled()) canvas.drawLine(left, y, right, y, paint);
        }
    }

    private static float toPx(float x, float min, float max, float left, float right) {
        return left + (x - min) / (max - min) * (right - left);
    }

    private void drawXLabels(Canvas canvas, float[] xr, float left, float right, float chartTop, float chartBottom,
                             float top, float bottom) {
        if (!xAxis.isEnabled()) return;
        textPaint.setTextSize(xAxis.getTextSize());
        textPaint.setTypeface(xAxis.getTypeface());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
        float labelY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom - xAxis.getTextSize() * 0.25f
                : top + xAxis.getTextSize();
        int count = xAxis.getLabelCount();
        int steps = count <= 0 ? (int) (xr[1] - xr[0]) : count;
        steps = Math.max(1, steps);
        float previous = Float.NaN;
        for (int i = 0; i <= steps; i++) {
            float value = xr[0] + (xr[1] - xr[0]) * i / steps;
            if (xAxis.isGranularityEnabled()) {
                value = Math.round(value);
                if (value == previous) continue;
            }
            previous = value;
            float x = toPx(value, xr[0], xr[1], left, right);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1f);
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, chartTop, x, chartBottom, paint);
            }
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(value), x, labelY, textPaint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? chartBottom : chartTop;
            canvas.drawLine(left, y, right, y, paint);
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set, float[] xr, float yMin, float yMax,
                          float left, float top, float right, float bottom) {
        List<Entry> entries = set.getEntries();
        int shown = (int) Math.ceil(entries.size() * phaseX);
        if (shown == 0) return;
        float[] xs = new float[shown];
        float[] ys = new float[shown];
        for (int i = 0; i < shown; i++) {
            Entry e = entries.get(i);
            xs[i] = toPx(e.i(), xr[0], xr[1], left, right);
            ys[i] = bottom - (e.c() - yMin) / (yMax - yMin) * (bottom - top) * phaseY;
        }
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < shown; i++) {
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (xs[i - 1] + xs[i]) / 2f;
                path.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(xs[shown - 1], bottom);
            fill.lineTo(xs[0], bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth());
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);

        textPaint.setTextSize(set.getValueTextSize());
        textPaint.setTypeface(set.getValueTypeface());
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < shown; i++) {
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[i], ys[i], set.getCircleRadius(), paint);
                if (set.getCircleHoleRadius() > 0f && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(xs[i], ys[i], set.getCircleHoleRadius(), paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                String text = set.getValueFormatter().getFormattedValue(entries.get(i).c());
                if (!text.isEmpty()) {
                    textPaint.setColor(set.getColor());
                    canvas.drawText(text, xs[i], ys[i] - set.getCircleRadius() - 4f, textPaint);
                }
            }
        }
    }
}
