/*
 * Static, stateless helpers that turn raw values into display text for Android views and put that
 * text into a TextView. Amounts and doubles go through DecimalFormat or String.format, so the
 * decimal separator follows the default locale or the one passed in, and several variants append a
 * euro sign. HTML strings become Spanned through the platform parser, choosing the mode by API
 * level. A custom double-bracket markup is rewritten into plain text and then linked or made
 * clickable. Apart from the HTML tag constants, the methods share no state, so they can be called
 * in any order.
 */
package it.wind.valvoNix.helpers.data;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import app.model2.PaymentType;
import it.wind.valvoNix.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Strings Helper class.
 */
public class StringsHelper {

    /**
     * Paired opening and closing HTML tags, meant to wrap text that is later passed to one of the
     * fromHtml variants.
     */
    public static final String FONT_COLOR_BLACK_BOLD_START = "<font color=\"black\"><b>";
    public static final String FONT_COLOR_BLACK_BOLD_END = "</b></font>";
    public static final String FONT_BOLD_START = "<b>";
    public static final String FONT_BOLD_END = "</b>";


    /**
     * Pairs regexes and links by index, so links must have at least as many entries as regexes or
     * the loop throws IndexOutOfBoundsException. Each match of regexes[i] becomes a link whose URL
     * is links[i] used as the scheme prefix of the matched text. The text is set before linkifying
     * because Linkify scans the view's current text, and the movement method is what makes the
     * spans respond to taps.
     */
    public static void addMultipleLinks(@NonNull final TextView textView, @NonNull final List<String> regexes, @NonNull final List<String> links, @NonNull final String fullText) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(fullText);
        for (int i = 0; i < regexes.size(); ++i) {
            Linkify.addLinks(textView, Pattern.compile(regexes.get(i)), links.get(i));
        }

    }

    /**
     * Format the received string amount as number with two decimal value.
     *
     * @param amount String to format
     * @return formatted String
     */
    public static String formatAsNumber(final String amount) {
        // Euro signs are stripped and the rest is parsed with Double.parseDouble, which only
        // accepts a dot decimal. So "€ 12.5" gives "12.50 €" ("12,50 €" under an Italian default
        // locale). Null or empty input is treated as zero, and any parse failure, such as "12,5",
        // falls back to the fixed text "0.00 €".
        String value = amount;

        try {
            if (TextUtils.isEmpty(value)) {
                value = "0.00";
            }

            value = value.replace("€", "").trim();

            DecimalFormat format = new DecimalFormat("##0.00");
            value = format.format(Double.parseDouble(value));

            value = value.concat(" €");
        } catch (Throwable tr) {
            value = "0.00";
            value = value.concat(" €");
        }
        return value;
    }

    /**
     * Adds a leading zero to values below 10, so 7 gives "07" and 12 gives "12".
     */
    public static String formatXNumberToXXNumber(int number) {
        String formattedNumber = "";
        if (number < 10) {
            formattedNumber = "0" + String.valueOf(number);
        } else {
            formattedNumber = String.valueOf(number);
        }
        return formattedNumber;
    }

    /**
     * Create a Spanned object from html string.
     *
     * @param string String.
     * @return Spanned object.
     */
    @NonNull
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(@NonNull final String string) {
        // From API 24 (N) on, the flag-taking overload is used; older devices only have the
        // deprecated single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY);
        }

        return Html.fromHtml(string);
    }

    /**
     * Create a Spanned object from html string, where block-level elements
     * are separated by single line breaks.
     *
     * @param string String.
     * @return Spanned object.
     */
    @NonNull
    @SuppressWarnings("deprecation")
    public static Spanned fromHtmlCompact(@NonNull final String string) {
        // Only API 24 and up honour the compact mode; older devices fall back to the legacy
        // parser, which keeps the wider block spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT);
        }

        return Html.fromHtml(string);
    }

    /**
     * Create a Spanned object from html string, while keeping line breaks
     * as new lines.
     *
     * @param string String.
     * @return Spanned object.
     */
    @NonNull
    @SuppressWarnings("deprecation")
    public static Spanned fromHtmlKeepNewlines(@NonNull final String string) {
        // Raw newlines are collapsed into whitespace by the HTML parser, so they are turned into
        // br tags first to survive as line breaks.
        final String replaced = string.replaceAll("\n", "<br />");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(replaced, Html.FROM_HTML_MODE_LEGACY);
        }

        return Html.fromHtml(replaced);
    }

    /**
     * Return the given price as formatted string
     *
     * @param textView the container
     * @param price    the price
     * @return the formatted price
     */
    public static String getFormattedPrice(TextView textView, double price) {
        // The locale returned by LocaleHelper for the view's context picks the decimal separator,
        // so 9.5 becomes "9,50" under Italian followed by the euro_string resource, with no space
        // added here.
        Locale currentLocale = LocaleHelper.getCurrentLocale(textView.getContext());
        return String.format(currentLocale, "%.2f", price).concat(textView.getContext().getString(R.string.euro_string));
    }

    public static String getMonthName(final int month) {
        // The index is zero-based, so 0 gives "january" and 11 gives "december". Any value outside
        // 0..11 throws ArrayIndexOutOfBoundsException, unlike getStringForMonth, which is
        // one-based.
        final String [] monthName = {"january", "february", "march", "april", "may", "june", "july",
                "august", "september", "october", "november",

                "december"};

        return monthName[month];
    }

    public static String getRenewalDateForCB3(String dataNuovaRenewal) {
        String renewalDate = "";
        String tempRenewalDate = "";
        if (!TextUtils.isEmpty(dataNuovaRenewal)) {
            // Under an English default locale, the input is read as yyyy-MM-dd... and characters
            // 8–9 and 5–6 are joined as "dd/MM". Other locales keep the first five characters as
            // they are. Input shorter than 10 (or 5) characters throws
            // StringIndexOutOfBoundsException.
            if (Locale.getDefault().getLanguage().equals(new Locale("en").getLanguage())) {
                tempRenewalDate = dataNuovaRenewal;
                renewalDate = tempRenewalDate.substring(8, 10) + "/" + tempRenewalDate.substring(5, 7);
            } else {
                renewalDate = dataNuovaRenewal.substring(0, 5);
            }
        }
        return renewalDate;
    }


    public static String getRenewalTimeForCB3(String dataNuovaRenewal) {
        String renewalTime = "";
        if (!TextUtils.isEmpty(dataNuovaRenewal)) {
            // Keeps the last five characters, such as the "HH:mm" at the end of a timestamp. A
            // non-empty input shorter than five characters throws.
            renewalTime = dataNuovaRenewal.substring(dataNuovaRenewal.length() - 5);
        }
        return renewalTime;
    }

    public static String getStringForMonth(final int monthNumber, Locale currentLocale) {
        String value = "";

        // Months are one-based here. A number outside 1..12, or any language other than Italian or
        // English, returns an empty string.
        if (currentLocale.getLanguage().equalsIgnoreCase("it")) {

            switch (monthNumber) {

                case 1:
                    value = "Gennaio";
                    break;

                case 2:
                    value = "Febbraio";
                    break;

                case 3:
                    value = "Marzo";
                    break;

                case 4:
                    value = "Aprile";
                    break;

                case 5:
                    value = "Maggio";
                    break;

                case 6:
                    value = "Giugno";
                    break;

                case 7:
                    value = "Luglio";
                    break;

                case 8:
                    value = "Agosto";
                    break;

                case 9:
                    value = "Settembre";
                    break;

                case 10:
                    value = "Ottobre";
                    break;

                case 11:
                    value = "Novembre";
                    break;

                case 12:
                    value = "Dicembre";
                    break;
            }

        } else if (currentLocale.getLanguage().equalsIgnoreCase("en")) {

            switch (monthNumber) {

                case 1:
                    value = "January";
                    break;

                case 2:
                    value = "February";
                    break;

                case 3:
                    value = "March";
                    break;

                case 4:
                    value = "April";
                    break;

                case 5:
                    value = "May";
                    break;

                case 6:
                    value = "June";
                    break;

                case 7:
                    value = "July";
                    break;

                case 8:
                    value = "August";
                    break;

                case 9:
                    value = "September";
                    break;

                case 10:
                    value = "October";
                    break;

                case 11:
                    value = "November";
                    break;

                case 12:
                    value = "December";
                    break;
            }
        }

        return value;
    }

    /**
     * Get a string id by name.
     * <p>
     * If the string id does not exist, 0 is returned.
     *
     * @param context {@link Context}.
     * @param name    String name.
     * @return the string id (ex. R.string.text_hello).
     */
    public static int getStringResIdByName(@NonNull final Context context, @NonNull final String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * Replaces the {@code [[Ltext=...][Llink=...]]} markup with its text and links that text.
     */
    public static void linkifyTextToTextView(@NonNull final TextView textView, @NonNull final String message) {
        // Group 3 holds the Ltext value and group 6 the Llink value. The Ltext part is optional,
        // so group 3 is null when only the link is present; the markup is then removed and nothing
        // gets linked. Every markup occurrence is replaced with the first match's text.
        final Matcher matcher = Pattern.compile("\\[(\\[(Ltext=(.*))\\])*(\\[(Llink=(.*))\\])\\]").matcher(message);
        if (matcher.find()) {
            final String textMatcher = matcher.group(3);
            final String linkMatcher = matcher.group(6);
            // quoteReplacement keeps any "$" or "\" in the shown text from being read as group
            // references.
            textView.setText(matcher.replaceAll(textMatcher == null ? "" : Matcher.quoteReplacement(textMatcher)));

            if (!TextUtils.isEmpty(textMatcher)) {
                // The shown text is compiled as a literal pattern to locate it. The transform filter
                // returns the same link for every occurrence.
                Linkify.addLinks(textView, Pattern.compile(Pattern.quote(textMatcher)), linkMatcher, null, (match, url) -> linkMatcher);
            }

        } else {
            textView.setText(message);
        }

    }

    /**
     * Replaces the {@code [[Ltext=...]]} markup with its text and makes that text clickable.
     */
    public static void makeTextClickable(@NonNull final TextView textView, @NonNull final CharSequence text, @NonNull final ClickableSpan clickAction) {
        // Only the first occurrence of the shown text in the rewritten string receives the span.
        // If the same words appear earlier in the message, that earlier occurrence becomes
        // clickable instead.
        Matcher matcher = Pattern.compile("\\[(\\[(Ltext=(.*))\\])\\]").matcher(text);
        if (matcher.find()) {
            SpannableString spannable = new SpannableString(text);
            String matcherText = matcher.group(3);
            String matchCopy = matcher.replaceAll(Matcher.quoteReplacement(matcherText));
            Matcher innerMatcher = Pattern.compile(Pattern.quote(matcherText)).matcher(matchCopy);
            if (innerMatcher.find()) {
                // replaceAll returns a plain String, so any spans already on the input
                // CharSequence are lost.
                spannable = new SpannableString(matcher.replaceAll(Matcher.quoteReplacement(matcherText)));
                spannable.setSpan(clickAction, innerMatcher.start(), innerMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Without LinkMovementMethod, the ClickableSpan would draw but never receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannable);
        } else {
            textView.setText(text);
        }
    }

    public static void makeWindTextBold(TextView textView) {
        // Both style methods load the same font resource and differ only in the style argument.
        // Android synthesizes bold when that font has no bold face.
        textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.montserrat_regular), Typeface.BOLD);
    }

    public static void makeWindTextNormal(TextView textView) {
        textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.montserrat_regular), Typeface.NORMAL);
    }

    /**
     * Both replacements form one step: if either regex is invalid or value is null, the exception
     * is swallowed and the original value is returned unchanged.
     */
    public static String parse(final String value, final String regexPoint, final String regexComma, final String separatorPoint, final String separatorComma) {
        String newValue = value;
        try {
            newValue = newValue.replaceAll(regexPoint, separatorPoint).replaceAll(regexComma, separatorComma);
        } catch (Exception e) {

        }
        return newValue;
    }

    @NonNull
    public static String parseDouble(final double value) {
        // The pattern allows at most one fraction digit and no grouping, and RoundingMode.DOWN
        // truncates toward zero. So 3.79 gives "3.7", -2.56 gives "-2.5", and 5.04 gives "5".
        final DecimalFormat decimalFormat = new DecimalFormat("#.#");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        String formatted = decimalFormat.format(value);
        if (formatted.endsWith(".0"))
            formatted = formatted.replace(".0", "");
        else if (formatted.endsWith(",0")) {
            formatted = formatted.replace(",0", "");
        }
        return formatted;
    }

    @NonNull
    public static String parseDoubleToAmount(double value) {
        // DecimalFormat rounds HALF_EVEN by default, so 0.125 gives "0.12 €" and 3 gives "3.00 €".
        // The separator follows the default locale.
        DecimalFormat format = new DecimalFormat("#0.00");
        String amount = format.format(value).concat(" €");
        return amount;
    }

    @NonNull
    public static String parseDoubleWith2Decimals(final double value) {
        // The same two-decimal, half-even format as parseDoubleToAmount, without the currency
        // suffix.
        final DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return decimalFormat.format(value);
    }

    public static Double parseDouble(final String value) {
        try {
            // Null, empty or comma-decimal input such as "1,5" all end in the catch block and
            // yield 0.0.
            return Double.parseDouble(value);
        } catch (Throwable tr) {
            return 0.0d;
        }
    }

    @NonNull
    public static String formatLineId(final String lineId, final PaymentType line) {
        return lineId;
    }

}
