// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): hashing, key and text helpers.
package it.midetra.talk.eime.core.foundations.helpers;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

public class Utils {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** SHA-256 of the text, Base64 encoded without line breaks. */
    public static String transformSHA256AndBase64(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String generatePrimaryKey() {
        return UUID.randomUUID().toString();
    }

    public static String getRandomHexString(int length) {
        StringBuilder builder = new StringBuilder();
        while (builder.length() < length) {
            builder.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return builder.toString();
    }

    /** The last segment of a path or URL, without query. */
    public static String loadFilenameByPath(String path) {
        if (path == null) {
            return null;
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        return slash >= 0 ? name.substring(slash + 1) : name;
    }

    /** The text without the blank characters (the newlines Html.fromHtml adds) at its end. */
    public static CharSequence trimTrailingWhitespace(CharSequence text) {
        if (text == null) {
            return "";
        }
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }
}
