package text;

/** String checks of the preference store. */
public final class StringUtils {

    private StringUtils() {
    }

    /** True when both strings are present and equal; a missing string matches nothing. */
    public static boolean matches(String value, String expected) {
        return value != null && expected != null && value.equals(expected);
    }
}
