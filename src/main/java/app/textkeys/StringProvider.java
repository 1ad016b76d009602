package app.textkeys;

public final class StringProvider {
    /**
     * Returns the same constant string on every call.
     */
    @qo.d_2
    public static final String getKey() {
        return "CHANGEME";
    }
}
