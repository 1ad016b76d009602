package app.textkeys;

/**
 * Holds thirteen offer-type string constants plus a shared INSTANCE. Each value spells its own
 * constant name, so a constant can be matched to its string by reading the name.
 */
public final class OfferTypes {
    @org.jetbrains.annotations.NotNull
    public static final String CYBERA = "CYBERA";
    @org.jetbrains.annotations.NotNull
    public static final String FARC_MB = "FARC_MB";
    @org.jetbrains.annotations.NotNull
    public static final String MNP_M2M = "MNP_M2M";
    @org.jetbrains.annotations.NotNull
    public static final String NO_WSP = "NO_WSP";
    @org.jetbrains.annotations.NotNull
    public static final String TIED = "TIED";
    @org.jetbrains.annotations.NotNull
    public static final String WSM_BASIC = "WSM_BASIC";
    @org.jetbrains.annotations.NotNull
    public static final String WSM_BASIC_UNTIED = "WSM_BASIC_UNTIED";
    @org.jetbrains.annotations.NotNull
    public static final String WSM_PLUS = "WSM_PLUS";
    @org.jetbrains.annotations.NotNull
    public static final String WSM_PLUS_UNTIED = "WSM_PLUS_UNTIED";
    @org.jetbrains.annotations.NotNull
    public static final String WSM_TE = "WSM_TE";
    @org.jetbrains.annotations.NotNull
    public static final String WSP = "WSP";
    @org.jetbrains.annotations.NotNull
    public static final String WSP_TIED = "WSP_TIED";
    @org.jetbrains.annotations.NotNull
    public static final String WSP_UNTIED = "WSP_UNTIED";
    @org.jetbrains.annotations.NotNull
    public static final OfferTypes INSTANCE = new OfferTypes();
}
