/*
 * Removes every non-digit from a scratch code and regroups the digits in blocks of four separated
 * by spaces, returning an empty string for null or empty input.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScratchCodeFormatter {
    public static final String TAG = "TopUpHelper";

    @NonNull
    public static String format(@Nullable final String code) {

        // Sanity check
        if (code == null || code.length() <= 0) return "";

        // Keep only digits and append a space after every group of four
        final String orig = code.replaceAll("[^0-9]", "");
        final StringBuilder buffer = new StringBuilder();
        int space = 0;
        for (int i = 0; i < orig.length(); i++) {
            buffer.append(orig.charAt(i));
            space += 1;
            // Example: "1234-5678" becomes "1234 5678 ", because a space follows each fourth
            // digit, including the last one.
            if (space == 4) {
                buffer.append(" ");
                space = 0;
            }
        }

        return buffer.toString();
    }
}
