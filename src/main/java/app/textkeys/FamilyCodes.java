package app.textkeys;

/**
 * Family code constants; INSTANCE is one shared object.
 */
public final class FamilyCodes {
    @qo.d_2
    public static final String FAMILY_CODE_1 = "FAM0005";
    @qo.d_2
    public static final String FAMILY_CODE_2 = "FAM0006";
    @qo.d_2
    public static final FamilyCodes INSTANCE = new FamilyCodes();
}
