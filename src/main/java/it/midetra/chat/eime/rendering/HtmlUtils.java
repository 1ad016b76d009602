package it.midetra.chat.eime.rendering;

import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

/**
 * Wraps Html.fromHtml so callers get the same output on every API level and never pass null to the
 * framework.
 */
public class HtmlUtils {
    /**
     * Returns displayable styled text from the provided HTML string.
     * <p>
     * On Android N and above this uses Html.FROM_HTML_MODE_LEGACY.
     *
     * @param source input string
     * @return output Spannable
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String source) {
        // A null source becomes an empty Spanned, so callers can pass the result straight to
        // setText.
        if (source==null) return new SpannableString("");

        // Legacy mode on N and later keeps the pre-N layout of blank lines between block elements,
        // so text looks the same on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(source);
        }
    }

    /**
     * Returns displayable styled text from the provided HTML string.
     * Any &lt;img&gt; tags in the HTML will use the specified ImageGetter to request a
     * representation of the image (use null if you don't want this) and the specified
     * TagHandler to handle unknown tags (specify null if you don't want
     * this).
     *
     * @param source source input string
     * @param imageGetter input ImageGetter
     * @param tagHandler input TagHandler
     * @return output Spannable
     * @see #fromHtml(String)
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String source, Html.ImageGetter imageGetter,
                                   Html.TagHandler tagHandler) {
        // Same null rule as the single-argument overload; the image getter and tag handler are not
        // used in that case.
        if (source==null) return new SpannableString("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler);
        } else {
            return Html.fromHtml(source, imageGetter, tagHandler);
        }
    }
}
