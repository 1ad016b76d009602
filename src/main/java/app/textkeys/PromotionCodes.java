package app.textkeys;

/**
 * Holds a single promotion-code string constant and no other members.
 */
public final class PromotionCodes {
    @org.jetbrains.annotations.NotNull
    public static final String ROPZ_PROMOTION_CODE = "ROPZ1022";
}
