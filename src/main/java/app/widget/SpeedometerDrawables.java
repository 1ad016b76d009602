/*
 * Maps an int percentage onto one of 17 gauge images, in eight image families that differ only in
 * the resource set they pick from. computeSegment compares the value against sixteen ascending
 * bounds spaced 6.25 apart and returns a segment from 16 (lowest values) down to 0 (100 and
 * above); segmentOf forwards to it. Each drawable method then turns segment s into the image
 * numbered 17 − s, and segment 16 goes through the default branch to image 1. The class keeps no
 * state, so its methods can be called in any order.
 */
package app.widget;

import it.wind.valvoNix.R;

public class SpeedometerDrawables {
    /**
     * Each bound is k/16 of 100, for k from 1 to 16, which gives a step of 6.25. Because the
     * bounds are fractional, whole percentages split them unevenly: the band below this bound
     * holds 0 to 6 (seven values), while the next band holds 7 to 12 (six values).
     */
    public static final double BOUND_6_25 = 0.0625 * 100.0;
    /**
     * Int inputs from 7 to 12 are at least 6.25 and below this bound, so computeSegment gives 15
     * and each drawable method picks image 2.
     */
    public static final double BOUND_12_5 = 0.125 * 100.0;
    /**
     * Despite its name, this bound is 18.75, a multiple of 6.25 like the others. Every bound is
     * exact.
     */
    public static final double BOUND_15_0 = 0.1875 * 100.0;
    /**
     * Inputs from 19 to 24 lie between 18.75 and this bound, giving segment 13 and image 4. Inputs
     * from 13 to 18 belong to the band that ends at 18.75, giving segment 14 and image 3.
     */
    public static final double BOUND_25_0 = 0.25 * 100.0;
    /**
     * Inputs from 25 to 31 fall below this bound, giving segment 12 and image 5.
     */
    public static final double BOUND_31_25 = 0.3125 * 100.0;
    /**
     * Inputs from 32 to 37 fall below this bound, giving segment 11 and image 6.
     */
    public static final double BOUND_37_5 = 0.375 * 100.0;
    /**
     * Inputs from 38 to 43 fall below this bound, giving segment 10 and image 7.
     */
    public static final double BOUND_43_75 = 0.4375 * 100.0;
    /**
     * Inputs from 44 to 49 fall below this bound, giving segment 9 and image 8. Exactly 50 is not
     * below it, so 50 moves up to the next band.
     */
    public static final double BOUND_50_0 = 0.5 * 100.0;
    /**
     * Inputs from 50 to 56 fall below this bound, giving segment 8 and image 9.
     */
    public static final double BOUND_56_25 = 0.5625 * 100.0;
    /**
     * Inputs from 57 to 62 fall below this bound, giving segment 7 and image 10.
     */
    public static final double BOUND_62_5 = 0.625 * 100.0;
    /**
     * Inputs from 63 to 68 fall below this bound, giving segment 6 and image 11.
     */
    public static final double BOUND_68_75 = 0.6875 * 100.0;
    /**
     * Inputs from 69 to 74 fall below this bound, giving segment 5 and image 12.
     */
    public static final double BOUND_75_0 = 0.75 * 100.0;
    /**
     * Inputs from 75 to 81 fall below this bound, giving segment 4 and image 13.
     */
    public static final double BOUND_81_25 = 0.8125 * 100.0;
    /**
     * Inputs from 82 to 87 fall below this bound, giving segment 3 and image 14.
     */
    public static final double BOUND_87_5 = 0.875 * 100.0;
    /**
     * Inputs from 88 to 93 fall below this bound, giving segment 2 and image 15.
     */
    public static final double BOUND_93_75 = 0.9375 * 100.0;
    /**
     * This is the only bound written as a whole number. Inputs from 94 to 99 fall below it
     * (segment 1, image 16), while 100 and anything higher reach segment 0 and image 17.
     */
    public static final double BOUND_100_0 = 100.0;


    ////GIGA

    public static int gigaWhiteDrawable(int percentuale) {
        // The band is resolved first, so the switch below only has to handle the seventeen
        // possible segment values, 0 to 16.
        int segment = segmentOf(percentuale);
        int drawableId;

        // The cases run in reverse of the image numbers: segment s chooses image 17 − s, so a
        // higher percentage (lower segment) gets a higher-numbered image. For an input of 50,
        // segmentOf returns 8 and case 8 picks image 9.
        switch (segment) {
            // Segment 0 comes only from 100 or more, so values above 100 are clamped to the last
            // image instead of being rejected.
            case 0:
                drawableId = R.drawable.hp_speedometer_giga_17_white;
                break;
            case 1:
                drawableId = R.drawable.hp_speedometer_giga_16_white;
                break;
            case 2:
                drawableId = R.drawable.hp_speedometer_giga_15_white;
                break;
            case 3:
                drawableId = R.drawable.hp_speedometer_giga_14_white;
                break;
            case 4:
                drawableId = R.drawable.hp_speedometer_giga_13_white;
                break;
            case 5:
                drawableId = R.drawable.hp_speedometer_giga_12_white;
                break;
            case 6:
                drawableId = R.drawable.hp_speedometer_giga_11_white;
                break;
            case 7:
                drawableId = R.drawable.hp_speedometer_giga_10_white;
                break;
            case 8:
                drawableId = R.drawable.hp_speedometer_giga_9_white;
                break;
            case 9:
                drawableId = R.drawable.hp_speedometer_giga_8_white;
                break;
            case 10:
                drawableId = R.drawable.hp_speedometer_giga_7_white;
                break;
            case 11:
                drawableId = R.drawable.hp_speedometer_giga_6_white;
                break;
            case 12:
                drawableId = R.drawable.hp_speedometer_giga_5_white;
                break;
            case 13:
                drawableId = R.drawable.hp_speedometer_giga_4_white;
                break;
            case 14:
                drawableId = R.drawable.hp_speedometer_giga_3_white;
                break;
            case 15:
                drawableId = R.drawable.hp_speedometer_giga_2_white;
                break;
            // Segment 16 has no case of its own. It covers every value below 6.25, including 0 and
            // negative numbers, and lands here on image 1.
            default:
                drawableId = R.drawable.hp_speedometer_giga_1_white;
                break;
        }

        // The result is an R.drawable resource id, which the caller still has to resolve against
        // the app resources.
        return drawableId;
    }

    /**
     * Uses the same band-to-image mapping as gigaWhiteDrawable, but draws from the giga set
     * without the white suffix. The two switches must stay aligned case by case for both variants
     * to show the same band.
     */
    public static int gigaDrawable(int percentuale) {
        int segment = segmentOf(percentuale);
        int drawableId;

        switch (segment) {
            case 0:
                drawableId = R.drawable.hp_speedometer_giga_17;
                break;
            case 1:
                drawableId = R.drawable.hp_speedometer_giga_16;
                break;
            case 2:
                drawableId = R.drawable.hp_speedometer_giga_15;
                break;
            case 3:
                drawableId = R.drawable.hp_speedometer_giga_14;
                break;
            case 4:
                drawableId = R.drawable.hp_speedometer_giga_13;
                break;
            case 5:
                drawableId = R.drawable.hp_speedometer_giga_12;
                break;
            case 6:
                drawableId = R.drawable.hp_speedometer_giga_11;
                break;
            case 7:
                drawableId = R.drawable.hp_speedometer_giga_10;
                break;
            case 8:
                drawableId = R.drawable.hp_speedometer_giga_9;
                break;
            case 9:
                drawableId = R.drawable.hp_speedometer_giga_8;
                break;
            case 10:
                drawableId = R.drawable.hp_speedometer_giga_7;
                break;
            case 11:
                drawableId = R.drawable.hp_speedometer_giga_6;
                break;
            case 12:
                drawableId = R.drawable.hp_speedometer_giga_5;
                break;
            case 13:
                drawableId = R.drawable.hp_speedometer_giga_4;
                break;
            case 14:
                drawableId = R.drawable.hp_speedometer_giga_3;
                break;
            case 15:
                drawableId = R.drawable.hp_speedometer_giga_2;
                break;
            default:
                // This branch is reached for segment 16, that is, for any input of 6 or less.
                drawableId = R.drawable.hp_speedometer_giga_1;
                break;
        }

        return drawableId;
    }

    ////SMS

    public static int smsGrayWhiteDrawable(int percentuale) {
        // The SMS gray_white family follows the same mapping, so an input of 99 gives segment 1
        // and image 16, just as in the giga methods.
        int segment = segmentOf(percentuale);
        int drawableId;

        switch (segment) {
            case 0:
                drawableId = R.drawable.hp_speedometer_sms_17_gray_white;
                break;
            case 1:
                drawableId = R.drawable.hp_speedometer_sms_16_gray_white;
                break;
            case 2:
                drawableId = R.drawable.hp_speedometer_sms_15_gray_white;
                break;
            case 3:
                drawableId = R.drawable.hp_speedometer_sms_14_gray_white;
                break;
            case 4:
                drawableId = R.drawable.hp_speedometer_sms_13_gray_white;
                break;
            case 5:
                drawableId = R.drawable.hp_speedometer_sms_12_gray_white;
                break;
            case 6:
                drawableId = R.drawable.hp_speedometer_sms_11_gray_white;
                break;
            case 7:
                drawableId = R.drawable.hp_speedometer_sms_10_gray_white;
                break;
            case 8:
                drawableId = R.drawable.hp_speedometer_sms_9_gray_white;
                break;
            case 9:
                drawableId = R.drawable.hp_speedometer_sms_8_gray_white;
                break;
            case 10:
                drawableId = R.drawable.hp_speedometer_sms_7_gray_white;
                break;
            case 11:
                drawableId = R.drawable.hp_speedometer_sms_6_gray_white;
                break;
            case 12:
                drawableId = R.drawable.hp_speedometer_sms_5_gray_white;
                break;
            case 13:
                drawableId = R.drawable.hp_speedometer_sms_4_gray_white;
                break;
            case 14:
                drawableId = R.drawable.hp_speedometer_sms_3_gray_white;
                break;
            case 15:
                drawableId = R.drawable.hp_speedometer_sms_2_gray_white;
                break;
            default:
                // As in every family, inputs below 6.25 end on image 1 here.
                drawableId = R.drawable.hp_speedometer_sms_1_gray_white;
                break;
        }

        return drawableId;
    }

    /**
     * Differs from smsGrayWhiteDrawable only in picking the _white resources; a given input
     * selects the same image number in both.
     */
    public static int smsWhiteDrawable(int percentuale) {
        int segment = segmentOf(percentuale);
        int drawableId;

        switch (segment) {
            case 0:
                drawableId = R.drawable.hp_speedometer_sms_17_white;
                break;
            case 1:
                drawableId = R.drawable.hp_speedometer_sms_16_white;
                break;
            case 2:
                drawableId = R.drawable.hp_speedometer_sms_15_white;
                break;
            case 3:
                drawableId = R.drawable.hp_speedometer_sms_14_white;
                break;
            case 4:
                drawableId = R.drawable.hp_speedometer_sms_13_white;
                break;
            case 5:
                drawableId = R.drawable.hp_speedometer_sms_12_white;
                break;
            case 6:
                drawableId = R.drawable.hp_speedometer_sms_11_white;
                break;
            case 7:
                drawableId = R.drawable.hp_speedometer_sms_10_white;
                break;
            case 8:
                drawableId = R.drawable.hp_speedometer_sms_9_white;
                break;
            case 9:
                drawableId = R.drawable.hp_speedometer_sms_8_white;
                break;
            case 10:
                drawableId = R.drawable.hp_speedometer_sms_7_white;
                break;
            case 11:
                drawableId = R.drawable.hp_speedometer_sms_6_white;
                break;
            case 12:
                drawableId = R.drawable.hp_speedometer_sms_5_white;
                break;
            case 13:
                drawableId = R.drawable.hp_speedometer_sms_4_white;
                break;
            case 14:
                drawableId = R.drawable.hp_speedometer_sms_3_white;
                break;
            case 15:
                drawableId = R.drawable.hp_speedometer_sms_2_white;
                break;
            default:
                drawableId = R.drawable.hp_speedometer_sms_1_white;
                break;
        }

        return drawableId;
    }

    /**
     * The gray SMS family traces the same way: an input of 75 gives segment 4, case 4 and image
     * 13.
     */
    public static int smsGrayDrawable(int percentuale) {
        int segment = segmentOf(percentuale);
        int drawableId;

        switch (segment) {
            case 0:
                drawableId = R.drawable.hp_speedometer_sms_17_gray;
                break;
            case 1:
                drawableId = R.drawable.hp_speedometer_sms_16_gray;
                break;
            case 2:
                drawableId = R.drawable.hp_speedometer_sms_15_gray;
                break;
            case 3:
                drawableId = R.drawable.hp_speedometer_sms_14_gray;
                break;
            case 4:
                drawableId = R.drawable.hp_speedometer_sms_13_gray;
                break;
            case 5:
                drawableId = R.drawable.hp_speedometer_sms_12_gray;
                break;
            case 6:
                drawableId = R.drawable.hp_speedometer_sms_11_gray;
                break;
            case 7:
                drawableId = R.drawable.hp_speedometer_sms_10_gray;
                break;
            case 8:
                drawableId = R.drawable.hp_speedometer_sms_9_gray;
                break;
            case 9:
                drawableId = R.drawable.hp_speedometer_sms_8_gray;
                break;
            case 10:
                drawableId = R.drawable.hp_speedometer_sms_7_gray;
                break;
            case 11:
                drawableId = R.drawable.hp_speedometer_sms_6_gray;
                break;
            case 12:
                drawableId = R.drawable.hp_speedometer_sms_5_gray;
                break;
            case 13:
                drawableId = R.drawable.hp_speedometer_sms_4_gray;
                break;
            case 14:
                drawableId = R.drawable.hp_speedometer_sms_3_gray;
                break;
            case 15:
                drawableId = R.drawable.hp_speedometer_sms_2_gray;
                break;
            default:
                drawableId = R.drawable.hp_speedometer_sms_1_gray;
                break;
        }

        return drawableId;
    }

    /**
     * The plain SMS set uses the same switch layout; an input of 12 gives segment 15 and image 2,
     * while 13 already moves to segment 14 and image 3.
     */
    public static int smsDrawable(int percentuale) {
        int segment = segmentOf(percentuale);
        int drawableId;

        switch (segment) {
            case 0:
                drawableId = R.drawable.hp_speedometer_sms_17;
                break;
            case 1:
                drawableId = R.drawable.hp_speedometer_sms_16;
                break;
            case 2:
                drawableId = R.drawable.hp_speedometer_sms_15;
                break;
            case 3:
                drawableId = R.drawable.hp_speedometer_sms_14;
                break;
            case 4:
                drawableId = R.drawable.hp_speedometer_sms_13;
                break;
            case 5:
                drawableId = R.drawable.hp_speedometer_sms_12;
                break;
            case 6:
                drawableId = R.drawable.hp_speedometer_sms_11;
                break;
            case 7:
                drawableId = R.drawable.hp_speedometer_sms_10;
                break;
            case 8:
                drawableId = R.drawable.hp_speedometer_sms_9;
                break;
            case 9:
                drawableId = R.drawable.hp_speedometer_sms_8;
                break;
            case 10:
                drawableId = R.drawable.hp_speedometer_sms_7;
                break;
            case 11:
                drawableId = R.drawable.hp_speedometer_sms_6;
                break;
            case 12:
                drawableId = R.drawable.hp_speedometer_sms_5;
                break;
            case 13:
                drawableId = R.drawable.hp_speedometer_sms_4;
                break;
            case 14:
                drawableId = R.drawable.hp_speedometer_sms_3;
                break;
            case 15:
                drawableId = R.drawable.hp_speedometer_sms_2;
                break;
            default:
                drawableId = R.drawable.hp_speedometer_sms_1;
                break;
        }

        return drawableId;
    }

    ////MIN

    public static int minWhiteDrawable(int percentuale) {
        // The white minutes family follows the same mapping: an input of 0 gives segment 16, goes
        // to the default branch and returns image 1.
        int segment = segmentOf(percentuale);
        int drawableId;

        switch (segment) {
            case 0:
                drawableId = R.drawable.hp_speedometer_min_17_white;
                break;
            case 1:
                drawableId = R.drawable.hp_speedometer_min_16_white;
                break;
            case 2:
                drawableId = R.drawable.hp_speedometer_min_15_white;
                break;
            case 3:
                drawableId = R.drawable.hp_speedometer_min_14_white;
                break;
            case 4:
                drawableId = R.drawable.hp_speedometer_min_13_white;
                break;
            case 5:
                drawableId = R.drawable.hp_speedometer_min_12_white;
                break;
            case 6:
                drawableId = R.drawable.hp_speedometer_min_11_white;
                break;
            case 7:
                drawableId = R.drawable.hp_speedometer_min_10_white;
                break;
            case 8:
                drawableId = R.drawable.hp_speedometer_min_9_white;
                break;
            case 9:
                drawableId = R.drawable.hp_speedometer_min_8_white;
                break;
            case 10:
                drawableId = R.drawable.hp_speedometer_min_7_white;
                break;
            case 11:
                drawableId = R.drawable.hp_speedometer_min_6_white;
                break;
            case 12:
                drawableId = R.drawable.hp_speedometer_min_5_white;
                break;
            case 13:
                drawableId = R.drawable.hp_speedometer_min_4_white;
                break;
            case 14:
                drawableId = R.drawable.hp_speedometer_min_3_white;
                break;
            case 15:
                drawableId = R.drawable.hp_speedometer_min_2_white;
                break;
            default:
                drawableId = R.drawable.hp_speedometer_min_1_white;
                break;
        }

        return drawableId;
    }

    /**
     * In the plain minutes set, an input of 100 gives segment 0 and image 17, and so does 250,
     * because nothing caps the input.
     */
    public static int minDrawable(int percentuale) {
        int segment = segmentOf(percentuale);
        int drawableId;

        switch (segment) {
            case 0:
                drawableId = R.drawable.hp_speedometer_min_17;
                break;
            case 1:
                drawableId = R.drawable.hp_speedometer_min_16;
                break;
            case 2:
                drawableId = R.drawable.hp_speedometer_min_15;
                break;
            case 3:
                drawableId = R.drawable.hp_speedometer_min_14;
                break;
            case 4:
                drawableId = R.drawable.hp_speedometer_min_13;
                break;
            case 5:
                drawableId = R.drawable.hp_speedometer_min_12;
                break;
            case 6:
                drawableId = R.drawable.hp_speedometer_min_11;
                break;
            case 7:
                drawableId = R.drawable.hp_speedometer_min_10;
                break;
            case 8:
                drawableId = R.drawable.hp_speedometer_min_9;
                break;
            case 9:
                drawableId = R.drawable.hp_speedometer_min_8;
                break;
            case 10:
                drawableId = R.drawable.hp_speedometer_min_7;
                break;
            case 11:
                drawableId = R.drawable.hp_speedometer_min_6;
                break;
            case 12:
                drawableId = R.drawable.hp_speedometer_min_5;
                break;
            case 13:
                drawableId = R.drawable.hp_speedometer_min_4;
                break;
            case 14:
                drawableId = R.drawable.hp_speedometer_min_3;
                break;
            case 15:
                drawableId = R.drawable.hp_speedometer_min_2;
                break;
            default:
                drawableId = R.drawable.hp_speedometer_min_1;
                break;
        }

        return drawableId;
    }

    /**
     * A thin alias for computeSegment. All eight drawable methods go through it, so a change to
     * the banding in computeSegment reaches every family at once.
     */
    public static int segmentOf(int percentuale) {
        return computeSegment(percentuale);
    }

    /**
     * Walks the bounds from lowest to highest and returns at the first one the value is below. The
     * ladder must stay in ascending order; otherwise a lower bound placed after a higher one would
     * never be reached.
     */
    public static int computeSegment(int valorePercentuale) {
        // The int is widened to double for each comparison. Every int is exact in a double and
        // every bound is exact, so no rounding shifts a value across an edge. Negative values also
        // pass this first test.
        if (valorePercentuale < BOUND_6_25) {
            // 16 is the one result that no drawable switch lists, so it reaches their default
            // branches.
            return 16;
        } else if (valorePercentuale < BOUND_12_5) {
            return 15;
        } else if (valorePercentuale < BOUND_15_0) {
            // This band spans 12.5 to 18.75, the same 6.25 step as elsewhere.
            return 14;
        } else if (valorePercentuale < BOUND_25_0) {
            return 13;
        } else if (valorePercentuale < BOUND_31_25) {
            return 12;
        } else if (valorePercentuale < BOUND_37_5) {
            return 11;
        } else if (valorePercentuale < BOUND_43_75) {
            return 10;
        } else if (valorePercentuale < BOUND_50_0) {
            return 9;
        } else if (valorePercentuale < BOUND_56_25) {
            return 8;
        } else if (valorePercentuale < BOUND_62_5) {
            return 7;
        } else if (valorePercentuale < BOUND_68_75) {
            return 6;
        } else if (valorePercentuale < BOUND_75_0) {
            return 5;
        } else if (valorePercentuale < BOUND_81_25) {
            return 4;
        } else if (valorePercentuale < BOUND_87_5) {
            return 3;
        } else if (valorePercentuale < BOUND_93_75) {
            return 2;
        } else if (valorePercentuale < BOUND_100_0) {
            // Only 94 to 99 end here; the gauge reaches its last image only at 100.
            return 1;
        } else {
            // Everything from 100 up ends here, Integer.MAX_VALUE included, since no upper limit
            // is checked.
            return 0;
        }
    }
}
