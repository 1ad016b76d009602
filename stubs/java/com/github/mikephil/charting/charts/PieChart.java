// Stand-in for the unserved MPAndroidChart library: a chart view that draws its one data set as pie slices around an optional hole.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

/** Draws the slices of its data set as a pie (a ring while the hole is on), each slice its share of the sum. */
public class PieChart extends Chart<PieData> {

    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    /** The hole radius in percent of the pie radius. */
    private float holeRadius = 50f;
    private boolean drawEntryLabels = true;
    private boolean drawCenterText = true;
    private boolean drawRoundedSlices = false;
    private boolean rotationEnabled = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    /**
     * Only the stroke cap changes here, and it has no effect on the filled arcs this stub draws,
     * while MPAndroidChart rounds the slice ends when this is on.
     */
    public void setDrawRoundedSlices(boolean enabled) {
        this.drawRoundedSlices = enabled;
    }

    /**
     * The flag is only stored here and nothing turns the pie, while MPAndroidChart lets the user
     * rotate the pie by touch while it is enabled.
     */
    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    @Override
    protected void drawData(Canvas canvas, float left, float top, float right, float bottom) {
        PieDataSet set = getData().getDataSet();
        if (set == null) return;
        float sum = set.getValueSum();
        if (sum <= 0f) return;
        float radius = Math.min(right - left, bottom - top) / 2f;
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float innerRadius = drawHole ? radius * holeRadius / 100f : 0f;
        float total = 360f * phaseY;
        float angle = 270f;
        paint.setStrokeCap(drawRoundedSlices ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        textPaint.setTextSize(set.getValueTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = entry.getValue() / sum * total;
            float gap = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, paint);
            float mid = (float) Math.toRadians(angle + sweep / 2f);
            float labelRadius = (radius + innerRadius) / 2f;
            float lx = cx + (float) Math.cos(mid) * labelRadius;
            float ly = cy + (float) Math.sin(mid) * labelRadius;
            if (set.isDrawValuesEnabled()) {
                textPaint.setColor(Color.WHITE);
                // A percent formatter is given the slice's share of the sum.
                float value = set.getValueFormatter() instanceof PercentFormatter ? entry.getValue() / sum * 100f : entry.getValue();
                canvas.drawText(set.getValueFormatter().getFormattedValue(value), lx, ly, textPaint);
            }
            if (drawEntryLabels && set.getLabel() != null && !set.getLabel().isEmpty()) {
                textPaint.setColor(Color.WHITE);
                // Every slice is labelled with the data set's label, unlike MPAndroidChart, which
                // writes each entry's own label.
                canvas.drawText(set.getLabel(), lx, ly + set.getValueTextSize(), textPaint);
            }
            angle += sweep;
        }
        if (drawHole && innerRadius > 0f) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, innerRadius, paint);
        }
        if (drawCenterText && drawHole && innerRadius > 0f) {
            // The centre shows the sum of the slices.
            textPaint.setColor(Color.BLACK);
            canvas.drawText(String.valueOf(Math.round(sum)), cx, cy, textPaint);
        }
    }
}
