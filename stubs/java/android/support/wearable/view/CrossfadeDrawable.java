// Stand-in for the unserved Wear OS support library: a background drawable that draws the fading
// drawable set on it over its bounds.
package android.support.wearable.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class CrossfadeDrawable extends Drawable {

    private Drawable fading;
    private int alpha = 255;

    public void setFading(Drawable fading) {
        this.fading = fading;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (fading != null) {
            fading.setBounds(getBounds());
            fading.setAlpha(alpha);
            fading.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (fading != null) {
            fading.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
