package app.textkeys;

/**
 * Field labels in Italian, fixed whatever the app language.
 */
public final class FieldLabels {
    @qo.d_2
    public static final String LABEL_CUT = "Taglio";
    @qo.d_2
    public static final String LABEL_PREFERRED_NUMBER = "Numero Preferito";
    @qo.d_2
    public static final String LABEL_STATUS = "Stato";
    @qo.d_2
    public static final String LABEL_THRESHOLD = "Soglia";
    @qo.d_2
    public static final FieldLabels INSTANCE = new FieldLabels();
}
