/*
 * Draws a circular gauge inside the view's padded content area: a background arc in strokeColor, a
 * value arc or a fixed-width point filled with a vertical gradient, and optional divider ticks.
 * The attribute constructor reads the styled attributes and derives anglePerValue and the divider
 * geometry. It then calls initPaint, which builds the Paint and moves the value to endValue.
 * setValue turns a value into valueAngle and requests a redraw, while onDraw only reads fields, so
 * other setters take effect on the next draw.
 */
package it.wind.dalvara.flows.dashboard.dashboardflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import it.wind.dalvara.WindStyleables;

/**
 * Arc shaped gauge: draws a background arc, the current value indicator and optional dividers.
 */

public class CustomGauge extends View {

    public static final int VERSION = 1;

    public RectF arcBounds;
    public Paint paint;

    public float strokeWidth;
    public int strokeColor;
    public String strokeCap;
    public int startAngle;
    public int sweepAngle;
    public int startValue;
    public int endValue;
    public int value;
    /**
     * The angle in degrees where the value arc ends, derived by setValue and truncated to an int.
     */
    public int valueAngle;
    public int pointSize;
    public int pointStartColor;
    public int pointEndColor;
    public boolean dividerDrawFirst;
    public boolean dividerDrawLast;
    public int dividerColor;
    /**
     * Degrees per unit of value, set only in the attribute constructor. With the Context-only
     * constructor it stays 0, and later calls to setStartValue, setEndValue or setSweepAngle do
     * not recompute it.
     */
    public double anglePerValue;
    public int dividerSweep;
    public int dividerCount;
    public int dividerSpacing;

    public CustomGauge(Context context) {
        super(context);
        initPaint();
    }

    public CustomGauge(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, WindStyleables.CustomGaugeStyleables.ATTRS, 0, 0);

        setStrokeWidth(typedArray.getDimension(15, 10f));
        setStrokeColor(typedArray.getColor(14, ContextCompat.getColor(context, android.R.color.darker_gray)));
        setStrokeCap(typedArray.getString(13));
        setStartAngle(typedArray.getInt(11, 0));
        setSweepAngle(typedArray.getInt(16, 360));
        setStartValue(typedArray.getInt(12, 0));
        setEndValue(typedArray.getInt(7, 1000));
        setPointSize(typedArray.getInt(9, 0));
        setPointStartColor(typedArray.getColor(10, ContextCompat.getColor(context, android.R.color.white)));
        setPointEndColor(typedArray.getColor(8, ContextCompat.getColor(context, android.R.color.white)));

        int dividerSize = typedArray.getInt(5, 0);
        setDividerColor(typedArray.getColor(2, ContextCompat.getColor(context, android.R.color.white)));
        int dividerStep = typedArray.getInt(6, 0);
        setDividerDrawFirst(typedArray.getBoolean(3, true));
        setDividerDrawLast(typedArray.getBoolean(4, true));
        // The default sweep of 360 over the range 0 to 1000 gives 0.36 degrees per unit. The sign
        // of the sweep is dropped here, so a negative sweep still yields a positive rate.
        anglePerValue = Math.abs(sweepAngle) / (double) (endValue - startValue);

        // Dividers exist only when both attributes are positive; otherwise dividerSweep stays 0
        // and onDraw skips them. Take sweep 360, range 1000, size 10 and step 10, all with integer
        // division. Each tick spans 360 / (1000 / 10) = 3 degrees, the count is 100 / 10 = 10, and
        // the spacing is 360 / 10 = 36 degrees.
        if (dividerSize > 0 && dividerStep > 0) {
            dividerSweep = sweepAngle / (Math.abs(endValue - startValue) / dividerSize);
            dividerCount = 100 / dividerStep;
            dividerSpacing = sweepAngle / dividerCount;
        }
        // The TypedArray is recycled after the last read. initPaint runs after it so that the
        // Paint picks up the stroke color, width and cap just read.
        typedArray.recycle();
        initPaint();
    }

    /**
     * Builds a stroking Paint from the current fields, so it must run after they are set. A null
     * or empty strokeCap gives BUTT and "ROUND" gives ROUND; any other text leaves the Paint's
     * default cap. It ends by resetting the value to startValue and then setting it to endValue,
     * so a new gauge shows full.
     */
    public final void initPaint() {
        paint = new Paint();
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);

        if (!TextUtils.isEmpty(strokeCap)) {
            if (strokeCap.equals("BUTT")) {
                paint.setStrokeCap(Paint.Cap.BUTT);
            } else if (strokeCap.equals("ROUND")) {
                paint.setStrokeCap(Paint.Cap.ROUND);
            }
        } else {
            paint.setStrokeCap(Paint.Cap.BUTT);
        }
        paint.setStyle(Paint.Style.STROKE);
        arcBounds = new RectF();
        value = startValue;
        valueAngle = startAngle;
        setValue(endValue);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final float paddingStart = getPaddingLeft();
        final float paddingEnd = getPaddingRight();
        final float paddingTop = getPaddingTop();
        final float paddingBottom = getPaddingBottom();

        final float width = getWidth() - (paddingEnd + paddingStart);
        final float height = getHeight() - (paddingBottom + paddingTop);

        // For example, 200x100 content with no padding gives radius 50, left 50 and top 0, so
        // the bounds run from 50,0 to 150,100: the largest circle centred in the content. A square
        // content area maps exactly onto the padded bounds.
        final float radius = (width < height ? width / 2f : height / 2f);
        final float left = width / 2f - radius + paddingStart;
        final float top = height / 2f - radius + paddingTop;
        final float right = left + 2f * radius;
        final float bottom = top + 2f * radius;
        arcBounds.set(left, top, right, bottom);

        // The shader is cleared so the background arc uses the plain stroke color rather than the
        // gradient left over from the previous draw.
        paint.setColor(strokeColor);
        paint.setShader(null);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);

        paint.setColor(pointStartColor);
        // The gradient runs from 0 to the content height and is not offset by paddingTop.
        Shader shader = new LinearGradient(0, 0, 0, height, pointStartColor, pointEndColor, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        int tmpAngle;
        // A positive pointSize draws a fixed arc centred on valueAngle, except near the start.
        // With startAngle 135 and pointSize 20, valueAngle 200 draws 190 to 210. valueAngle 140 is
        // not beyond 145, so it draws 140 to 160, and the shift never moves the point back across
        // startAngle.
        if (pointSize > 0) {
            tmpAngle = valueAngle;
            if (tmpAngle > startAngle + pointSize / 2)
                tmpAngle -= pointSize / 2;
            canvas.drawArc(arcBounds, tmpAngle, pointSize, false, paint);
        } else {
            // At startValue the sweep would be 0, so a 1-degree arc keeps a visible mark.
            // Otherwise the arc fills from startAngle to valueAngle.
            if (value == startValue) {
                canvas.drawArc(arcBounds, startAngle, 1, false, paint);
            } else {
                canvas.drawArc(arcBounds, startAngle, valueAngle - startAngle, false, paint);
            }
        }

        if (dividerSweep > 0) {
            paint.setColor(dividerColor);
            paint.setShader(null);
            // Indices run from first up to last minus one. With both flags set and 10 dividers
            // spaced 36 degrees from startAngle 0, ticks sit at 0, 36 and so on up to 360, eleven
            // in all. Clearing dividerDrawFirst drops the tick at index 0, and clearing
            // dividerDrawLast drops the one at dividerCount.
            int first = dividerDrawFirst ? 0 : 1;
            int last = dividerDrawLast ? dividerCount + 1 : dividerCount;
            for (int i = first; i < last; i++) {
                canvas.drawArc(arcBounds, startAngle + dividerSpacing * i, dividerSweep, false, paint);
            }
        }
    }

    public boolean isDividerDrawFirst() {
        return dividerDrawFirst;
    }

    public boolean isDividerDrawLast() {
        return dividerDrawLast;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getEndValue() {
        return endValue;
    }

    public int getPointEndColor() {
        return pointEndColor;
    }

    public int getPointSize() {
        return pointSize;
    }

    public int getPointStartColor() {
        return pointStartColor;
    }

    public int getStartAngle() {
        return startAngle;
    }

    public int getStartValue() {
        return startValue;
    }

    public String getStrokeCap() {
        return strokeCap;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getSweepAngle() {
        return sweepAngle;
    }

    public int getValue() {
        return value;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setDividerDrawFirst(boolean dividerDrawFirst) {
        this.dividerDrawFirst = dividerDrawFirst;
    }

    public void setDividerDrawLast(boolean dividerDrawLast) {
        this.dividerDrawLast = dividerDrawLast;
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
    }

    public void setPointEndColor(int pointEndColor) {
        this.pointEndColor = pointEndColor;
    }

    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
    }

    public void setPointStartColor(int pointStartColor) {
        this.pointStartColor = pointStartColor;
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public void setStartValue(int startValue) {
        this.startValue = startValue;
    }

    public void setStrokeCap(String strokeCap) {
        this.strokeCap = strokeCap;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public void setValue(int value) {
        this.value = value;
        // The result is not clamped. With startAngle 135, startValue 0 and anglePerValue 2.7,
        // value 50 gives 135 + 135 = 270, and values outside the range map beyond the arc. The
        // product is truncated to whole degrees.
        this.valueAngle = (int)(startAngle + (value - this.startValue) * anglePerValue);
        invalidate();
    }
}
