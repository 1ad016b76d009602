/*
 * Holds two family code string constants and a shared INSTANCE; the class has no other state.
 */
package app.textkeys;

public final class FamilyCodes {
    @org.jetbrains.annotations.NotNull
    public static final String FAMILY_CODE_1 = "FAM0005";
    @org.jetbrains.annotations.NotNull
    public static final String FAMILY_CODE_2 = "FAM0006";
    @org.jetbrains.annotations.NotNull
    public static final FamilyCodes INSTANCE = new FamilyCodes();
}
