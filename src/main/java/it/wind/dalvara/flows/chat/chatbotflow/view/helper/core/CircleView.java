/*
 * Draws one circle, filled or as a stroke, in a square sized exactly to fit it. Every constructor
 * sets the fields first, from arguments or XML attributes, and then calls setupPaint to copy them
 * into the Paint and derive the drawing centre. A field changed afterwards leaves paint and centre
 * stale until setupPaint runs again.
 */
package it.wind.dalvara.flows.chat.chatbotflow.view.helper.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import it.wind.dalvara.WindStyleables;

public class CircleView extends View {

    public int radius = 20;
    public int strokeWidth = 0;
    public int color = Color.TRANSPARENT;
    public boolean drawOnlyStroke = false;
    public boolean antiAlias = true;

    public float center = 0.0f;

    public Paint paint = new Paint();

    public CircleView(Context context) {
        super(context);
        setupPaint();
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        setupPaint();
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        setupPaint();
    }

    public CircleView(Context context, int radius, int color, boolean antiAlias) {
        super(context);

        this.radius = radius;
        this.color = color;
        this.antiAlias = antiAlias;
        setupPaint();
    }

    public CircleView(Context context, int radius, int color, boolean drawOnlyStroke, int strokeWidth) {
        super(context);

        this.radius = radius;
        this.color = color;
        this.drawOnlyStroke = drawOnlyStroke;
        this.strokeWidth = strokeWidth;
        setupPaint();
    }

    /**
     * Indices are positions in circleViewAttrs. strokeWidth is read only in stroke mode, so a
     * filled circle keeps a zero stroke and is exactly 2 * radius wide. antiAlias is not read and
     * stays true.
     */
    public void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                WindStyleables.CustomGaugeStyleables.circleViewAttrs, 0, 0);

        radius = ta.getDimensionPixelSize(2,
                30);
        color = ta.getColor(0,
                0);
        drawOnlyStroke = ta.getBoolean(1,
                false);

        if (drawOnlyStroke) {
            strokeWidth = ta.getDimensionPixelSize(3, 0);
        }

        ta.recycle();
    }

    public final void setupPaint() {
        paint.setAntiAlias(antiAlias);
        if (drawOnlyStroke) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(color);

        // A stroke is centred on the circle's edge, so half of it lies outside the radius, and
        // moving the centre by strokeWidth / 2 keeps it inside the view. Radius 20 with stroke 5
        // gives centre 22, by integer halving, in a 45 px square.
        center = (float) radius + (strokeWidth / 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(center, center, radius, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int d = radius * 2 + strokeWidth;
        // The measure specs are overridden, so the view always requests this size.
        setMeasuredDimension(d, d);
    }
}
