package it.wind.valvoNix.flows.offer.valmenex.view.bottomsheets;

import androidx.annotation.Nullable;

/**
 * The kind of value the offers' choose-value sheet accepts when the user types one instead of
 * picking it from the list, with the pattern the typed text must match.
 */
public enum RegexType {

    /** Any text. */
    NONE(".*"),

    /** Digits only. */
    NUMERIC("^\\d+$"),

    /** A mobile number: 3 followed by 8 or 9 digits. */
    MOBILE_NUMBER("^3\\d{8,9}$");

    private final String pattern;

    RegexType(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }

    /** Whether the typed value is of this kind; a null value never is. */
    public boolean matches(@Nullable String value) {
        return value != null && value.matches(pattern);
    }
}
