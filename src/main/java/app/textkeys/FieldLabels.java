package app.textkeys;

/**
 * Holds four Italian field-label strings (cut, preferred number, status, threshold) as constants,
 * plus a shared INSTANCE. The class carries no state or behaviour.
 */
public final class FieldLabels {
    @org.jetbrains.annotations.NotNull
    public static final String LABEL_CUT = "Taglio";
    @org.jetbrains.annotations.NotNull
    public static final String LABEL_PREFERRED_NUMBER = "Numero Preferito";
    @org.jetbrains.annotations.NotNull
    public static final String LABEL_STATUS = "Stato";
    @org.jetbrains.annotations.NotNull
    public static final String LABEL_THRESHOLD = "Soglia";
    @org.jetbrains.annotations.NotNull
    public static final FieldLabels INSTANCE = new FieldLabels();
}
