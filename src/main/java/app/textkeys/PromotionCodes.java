package app.textkeys;

/**
 * Holds a single promotion code constant.
 */
public final class PromotionCodes {
    @qo.d_2
    public static final String ROPZ_PROMOTION_CODE = "ROPZ1022";
}
