package app.textkeys;

/**
 * Exposes one getter that always returns the same fixed string literal.
 */
public final class StringProvider {
    @org.jetbrains.annotations.NotNull
    public static final String getKey() {
        return "CHANGEME";
    }
}
