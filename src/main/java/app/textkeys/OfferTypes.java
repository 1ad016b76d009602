package app.textkeys;

/**
 * Offer type identifiers. Each value is spelled the same as its constant name.
 */
public final class OfferTypes {
    @qo.d_2
    public static final String CYBERA = "CYBERA";
    @qo.d_2
    public static final String FARC_MB = "FARC_MB";
    @qo.d_2
    public static final String MNP_M2M = "MNP_M2M";
    @qo.d_2
    public static final String NO_WSP = "NO_WSP";
    @qo.d_2
    public static final String TIED = "TIED";
    @qo.d_2
    public static final String WSM_BASIC = "WSM_BASIC";
    @qo.d_2
    public static final String WSM_BASIC_UNTIED = "WSM_BASIC_UNTIED";
    @qo.d_2
    public static final String WSM_PLUS = "WSM_PLUS";
    @qo.d_2
    public static final String WSM_PLUS_UNTIED = "WSM_PLUS_UNTIED";
    @qo.d_2
    public static final String WSM_TE = "WSM_TE";
    @qo.d_2
    public static final String WSP = "WSP";
    @qo.d_2
    public static final String WSP_TIED = "WSP_TIED";
    @qo.d_2
    public static final String WSP_UNTIED = "WSP_UNTIED";
    @qo.d_2
    public static final OfferTypes INSTANCE = new OfferTypes();
}
