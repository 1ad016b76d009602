/*
 * Converts text to Base64 of its UTF-8 bytes and back, with decrypt undoing encrypt; both return
 * their input unchanged if the UTF-8 charset lookup fails.
 */
package it.wind.valvoNix.utils;

import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Crypter {
    protected static final String UTF8 = "utf-8";
    private static char[] SEKRIT = null;

    public static String encrypt(Context context, String input) {
        try {
            // Base64.DEFAULT wraps lines and ends with a newline, so "ab" becomes "YWI=\n";
            // decoding with DEFAULT accepts that form.
            input = Base64.encodeToString(input.getBytes(UTF8), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return input;
    }

    public static String decrypt(Context context, String value) {
        // Malformed Base64 makes this throw IllegalArgumentException, which this method does not
        // catch.
        byte[] bytes = Base64.decode(value,Base64.DEFAULT);
        try {
            value = new String(bytes, UTF8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }
}
