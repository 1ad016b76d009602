package it.wind.valvoNix.flows.topup3.topup3flow.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A drawable that draws a short text, such as the "+39" prefix shown before a phone number field: the
 * text size and the x/y offsets of its baseline are given in pixels, and the bounds fit the text.
 */
public class TextDrawable extends Drawable {

    private final String mText;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mOffsetX;
    private final float mOffsetY;

    public TextDrawable(String text, float textSize, float offsetX, float offsetY) {
        mText = text == null ? "" : text;
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.LEFT);
        int width = (int) (mPaint.measureText(mText) + offsetX);
        int height = (int) (textSize + offsetY);
        setBounds(0, 0, width, height);
    }

    @Override
    public int getIntrinsicWidth() {
        return getBounds().width();
    }

    @Override
    public int getIntrinsicHeight() {
        return getBounds().height();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawText(mText, mOffsetX, mPaint.getTextSize() - mPaint.descent() + mOffsetY, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
