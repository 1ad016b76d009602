package helper;

import androidx.annotation.Nullable;

import app.model2.Line;
import app.model7.Option;

/**
 * Looks up the line's options by the service tokens they carry.
 */
public final class LineHelper {

    private LineHelper() {
    }

    /** Whether one of the line's options carries the token. */
    public static boolean hasToken(@Nullable Line line, String token) {
        return findServiceByToken(line, token) != null;
    }

    /** The first of the line's options that carries the token, or null (also without a line). */
    @Nullable
    public static Option findServiceByToken(@Nullable Line line, String token) {
        if (line == null) return null;
        for (Option option : line.getOptions()) {
            if (option.getTokenList().contains(token)) return option;
        }
        return null;
    }
}
