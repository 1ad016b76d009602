/*
 * Shared styling numbers and one color; the code gives no units for them.
 */
package app.sizes;

import android.graphics.Color;

public class ThemeConstants {

    // Approximately 1 / sqrt(2)
    public static final float SQRT_HALF = 0.7071F;

    /**
     * Matches the 20 that SizeMapperImpl returns for MEDIUM and for unknown codes.
     */
    public static final int DEFAULT_SIZE = 20;

    public static final int STROKE_WIDTH = 3;

    public static final int PADDING = 8;

    public static final int ANIMATION_DURATION = 350;

    public static final int CORNER_RADIUS = 6;

    public static final int PRIMARY_COLOR = Color.parseColor("#FF3700B3");
}
