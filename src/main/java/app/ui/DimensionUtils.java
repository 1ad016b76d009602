package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.NonNull;

/**
 * Helper methods to convert between physical units of measurement.
 */
public class DimensionUtils {

    /**
     * Converts device independent pixel to actual pixels, depending on the density
     * of the screen.
     *
     * @param dp      device independent pixel
     * @param context context from which use the resources
     * @return the converted pixel
     */
    public static int dpToPx(final float dp, @NonNull final Context context) {
        // Same as dpToPxRes, using the context's resources.
        return dpToPxRes(dp, context.getResources());
    }

    /**
     * Converts device independent pixel to actual pixels, depending on the density
     * of the screen.
     *
     * @param dp        device independent pixel
     * @param resources resources from which use to obtain the display information
     * @return the converted pixel
     */
    public static int dpToPxRes(final float dp, @NonNull final Resources resources) {
        // For DIP this multiplies by the display density, so 16dp at density 2.0 is 32px.
        final float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        // The cast truncates rather than rounds; 10.5dp at density 1.5 is 15.75px and returns 15.
        return (int) px;
    }

    /**
     * Converts pixels to device independent pixels, depending on the density
     * of the screen.
     *
     * @param px      actual pixel
     * @param context context from which use the resources
     * @return the converted pixel
     */
    public static float pxToDp(final float px, @NonNull final Context context) {
        return pxToDpRes(px, context.getResources());
    }

    /**
     * Converts pixels to device independent pixels, depending on the density
     * of the screen.
     *
     * @param px        actual pixel
     * @param resources resources from which use to obtain the display information
     * @return the converted pixel
     */
    public static float pxToDpRes(final float px, @NonNull final Resources resources) {
        // Inverse of dpToPxRes without rounding, so 32px at density 2.0 gives 16.0dp.
        final float dp = px / resources.getDisplayMetrics().density;
        return dp;
    }

    /**
     * Converts pixels to scale-independent pixels, depending on the density
     * of the screen.
     *
     * @param px      actual pixel
     * @param context context from which use the resources
     * @return the converted pixel
     */
    public static float pxToSp(final float px, @NonNull final Context context) {
        return pxToSpRes(px, context.getResources());
    }

    /**
     * Converts pixels to scale-independent pixels, depending on the density
     * of the screen.
     *
     * @param px        actual pixel
     * @param resources resources from which use to obtain the display information
     * @return the converted pixel
     */
    public static float pxToSpRes(final float px, @NonNull final Resources resources) {
        // scaledDensity includes the user's font scale: density 2.0 with font scale 1.3 gives 2.6,
        // so 26px is 10sp.
        final float sp = px / resources.getDisplayMetrics().scaledDensity;
        return sp;
    }

}
