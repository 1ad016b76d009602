/*
 * Formats text and configures TextViews. It builds money and number strings, converts HTML to
 * Spanned on old and new API levels, gives month names, and cuts short date strings. Bracket
 * markup in the form [[Ltext=label][Llink=url]] becomes a link, and [[Ltext=label]] becomes a
 * clickable span. In both cases the label is searched for as a regex in the displayed text.
 * Typeface helpers switch a view between bold and normal styles of one bundled font.
 */
package app.textkeys;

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

import it.wind.valvoNix.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHelper {
    public static final String CLOSE_BOLD_TAG = "</b>";
    public static final String OPEN_BOLD_TAG = "<b>";
    /**
     * Closes the bold tag before the font tag, the reverse of the order OPEN_BLACK_BOLD_TAG opens
     * them.
     */
    public static final String CLOSE_BOLD_FONT_TAG = CLOSE_BOLD_TAG + "</font>";
    public static final String OPEN_BLACK_BOLD_TAG = "<font color=\"black\"><b>";


    /**
     * The texts and URLs are paired by index, so linkifiedUrls must be at least as long as
     * linkifiedTexts. Each text is compiled as a regex, so characters such as '.' or '(' act as
     * pattern syntax. Linkify uses the URL entry as a scheme prefix on the matched text.
     */
    public static void linkifyText(@NonNull TextView councilTextView, @NonNull List<String> linkifiedTexts, @NonNull List<String> linkifiedUrls, @NonNull String textValue) {
        // Without LinkMovementMethod, links are drawn but taps on them do nothing.
        councilTextView.setMovementMethod(LinkMovementMethod.getInstance());
        councilTextView.setText(textValue);
        for (int i = 0; i < linkifiedTexts.size(); i++) {
            Pattern linkifiedTextPattern = Pattern.compile(linkifiedTexts.get(i));
            Linkify.addLinks(councilTextView, linkifiedTextPattern, linkifiedUrls.get(i));
        }
    }

    /**
     * Double.parseDouble needs a dot decimal, but the output uses the default locale's separator.
     * For example, "€ 5.5" gives "5.50 €", or "5,50 €" under an Italian default locale. Empty
     * input is treated as "0.00". Any failure gives the fixed text "0.00 €".
     */
    public static String formatEuroAmount(String eurValue) {
        String localeAmount;
        try {
            if (TextUtils.isEmpty(eurValue)) {
                eurValue = "0.00";
            }
            localeAmount = eurValue.replace("€", "").trim();
            DecimalFormat df = new DecimalFormat("##0.00");
            localeAmount = df.format(Double.parseDouble(localeAmount)).concat(" €");
        } catch (Throwable th) {
            localeAmount = "0.00".concat(" €");
        }
        return localeAmount;
    }

    @NonNull
    public static Spanned fromHtml(@NonNull final String value) {
        // FROM_HTML_MODE_LEGACY keeps the spacing of the single-argument call used on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            //noinspection deprecation
            return Html.fromHtml(value,Html.FROM_HTML_MODE_LEGACY);
        //noinspection deprecation
        return Html.fromHtml(value);
    }

    @NonNull
    public static Spanned fromHtmlWithFlags(@NonNull final String value) {
        // COMPACT mode separates block elements with single line breaks, where the legacy path
        // uses blank lines.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT);
        //noinspection deprecation
        return Html.fromHtml(value);
    }

    @NonNull
    public static Spanned fromHtmlWithBreaks(@NonNull final String value) {
        // Newlines are turned into <br /> because HTML parsing would otherwise collapse them into
        // spaces.
        final String breakValue= value.replaceAll("\n","<br />");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //noinspection deprecation
            return Html.fromHtml(breakValue, Html.FROM_HTML_MODE_LEGACY);
        }
            //noinspection deprecation
        return Html.fromHtml(breakValue);
    }

    /**
     * mese is 0-based, so 0 gives "january" and 11 gives "december", all in lower case.
     */
    public static String getEnglishMonthName(int mese) {
        String[] MONTHS = new String[]{"january", "february", "march", "april", "may", "june", "july", "august", "september", "october", "november", "december"};
        return MONTHS[mese];
    }

    /**
     * The language check reads the default Locale, not the saved language. English input must be
     * in yyyy-MM-dd shape and at least 10 characters long, giving dd/MM. Otherwise the first 5
     * characters are kept, which turns dd/MM/yyyy into dd/MM.
     */
    public static String formatShortDate(String date) {
        String returnDate = "";

        if (!TextUtils.isEmpty(date)) {
            if (Locale.getDefault().getLanguage().equals(new Locale("en").getLanguage())) {
                returnDate = date.substring(8, 10).concat("/").concat(date.substring(5, 7));
            } else {
                returnDate = date.substring(0, 5);
            }
        }

        return returnDate;
    }

    /**
     * The input needs at least 5 characters; for example, "dd/MM/yyyy HH:mm" yields "HH:mm". Empty
     * or null input gives "".
     */
    public static String getDateTail(String date) {
        String returnDate = "";

        if (TextUtils.isEmpty(date)) {
            return returnDate;
        } else {
            returnDate = date.substring(date.length() - 5);
        }

        return returnDate;
    }


    /**
     * month is 1-based in both branches. The English cases add 1 to the Calendar constants, which
     * are 0-based. Other languages and numbers outside 1..12 give "".
     */
    public static String getMonthName(int month, final Locale locale) {
        if (locale.getLanguage().equalsIgnoreCase("it")) {
            switch (month) {
                case 1:
                    return "Gennaio";

                case 2:
                    return "Febbraio";

                case 3:
                    return "Marzo";

                case 4:
                    return "Aprile";

                case 5:
                    return "Maggio";

                case 6:
                    return "Giugno";

                case 7:
                    return "Luglio";

                case 8:
                    return "Agosto";

                case 9:
                    return "Settembre";

                case 10:
                    return "Ottobre";

                case 11:
                    return "Novembre";

                case 12:
                    return "Dicembre";
            }
        } else if (locale.getLanguage().equalsIgnoreCase("en")) {
            switch (month) {
                case Calendar.JANUARY + 1:
                    return "January";
                case Calendar.FEBRUARY + 1:
                    return "February";
                case Calendar.MARCH + 1:
                    return "March";
                case Calendar.APRIL + 1:
                    return "April";
                case Calendar.MAY + 1:
                    return "May";
                case Calendar.JUNE + 1:
                    return "June";
                case Calendar.JULY + 1:
                    return "July";
                case Calendar.AUGUST + 1:
                    return "August";
                case Calendar.SEPTEMBER + 1:
                    return "September";
                case Calendar.OCTOBER + 1:
                    return "October";
                case Calendar.NOVEMBER + 1:
                    return "November";
                case Calendar.DECEMBER + 1:
                    return "December";
            }
        }

        return "";
    }

    public static void setLinkText(@NonNull final TextView view, @NonNull final String text) {
        // Group 3 captures the label and group 6 the URL. The label part is optional, so group 3
        // can be null. The .* groups are greedy, so one tag per text is expected.
        String s="\\[(\\[(Ltext=(.*))\\])*(\\[(Llink=(.*))\\])\\]";
        Pattern htmlTagPattern = Pattern.compile(s);
        Matcher tagMatcher = htmlTagPattern.matcher(text);

        if (tagMatcher.find()){
            String linkText = tagMatcher.group(3);
            String url = tagMatcher.group(6);

            // The whole tag is replaced by its label, and it disappears entirely when no label is
            // given.
            view.setText(tagMatcher.replaceAll(linkText == null ? "" : linkText));

            if(!TextUtils.isEmpty(linkText)){
                // The label is compiled as a regex, and the transform filter returns the tag's
                // URL, so every match links to that URL rather than to scheme plus text. No link
                // is added when the label is missing or empty.
                Linkify.addLinks(view, Pattern.compile(linkText), url, null, (match, url1) -> getLinkTarget(url,match,url1));
            }

        }else {
            view.setText(text);
        }

    }

    // Every match links to the url taken from the Llink tag
    public static String getLinkTarget(String url, Matcher newExpression, String matchedText) {

    return url;
    }
    /**
     * The label of a [[Ltext=label]] tag replaces the tag, and its first occurrence in the
     * resulting text receives the clickable span. Text with no tag is set unchanged, with no
     * movement method.
     */
    public static void setClickableSpan(@NonNull final TextView view, @NonNull final CharSequence text, @NonNull final ClickableSpan clickable) {
        String s="\\[(\\[(Ltext=(.*))\\])\\]";
        final Pattern htmlTagPattern = Pattern.compile(s);
        Matcher tagMatcher = htmlTagPattern.matcher(text);

        if (tagMatcher.find()){
            SpannableString spannable= new SpannableString(text);
            String tagMatch=tagMatcher.group(3);
            Pattern linkNew= Pattern.compile(tagMatch);
            // The search runs on the replaced text, so the span offsets match what is displayed,
            // not the original with its markup.
            Matcher matcher = linkNew.matcher(tagMatcher.replaceAll(tagMatch));

            if(matcher.find()){
                spannable=new SpannableString(tagMatcher.replaceAll(tagMatch));
                spannable.setSpan(clickable, matcher.start(), matcher.end(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
            view.setText(spannable);
        }else {
            view.setText(text);
        }

    }

    /**
     * Uses the same font as setNormalFont; only the requested style differs.
     */
    public static void setBoldFont(TextView view) {
        Typeface typeface = ResourcesCompat.getFont(view.getContext(), R.font.montserrat_regular);
        view.setTypeface(typeface, Typeface.BOLD);
    }
    public static void setNormalFont(TextView view) {
        Typeface typeface = ResourcesCompat.getFont(view.getContext(), R.font.montserrat_regular);
        view.setTypeface(typeface, Typeface.NORMAL);
    }

    /**
     * Both patterns are regexes. If either replacement throws, the text is returned unchanged,
     * because nothing is assigned until both replacements succeed.
     */
    public static String replaceAllPatterns(String text, String patternOpen, String patternClose, String replaceOpen, String replaceClose) {
        try {
            text = text.replaceAll(patternOpen, replaceOpen).replaceAll(patternClose, replaceClose);
        }catch (Exception ex){
        }
        return text;
    }

    /**
     * Null or unparseable input gives 0.0 instead of throwing.
     */
    public static Double parseDoubleOrZero(String amountValue) {
        Double amount = 0.0;
        try {
            amount = Double.parseDouble(amountValue);
        } catch (Throwable th) {
        }
        return amount;
    }

    @NonNull
    public static String formatNumberTrimmed(final double amount){
        final DecimalFormat df = new DecimalFormat("#.#");
        df.setRoundingMode(RoundingMode.DOWN);
        final String amountString = df.format(amount);
        if (amountString.endsWith(".0")){
            final String amountFormatted = amountString.replace(".0","");
            return amountFormatted;
        }
        if (amountString.endsWith(",0")){
            final String amountFormatted = amountString.replace(",0","");
            return amountFormatted;
        }
        return amountString;
    }

    @NonNull
    public static String formatEuro(final double price){
        // Always shows two decimals with the default locale's separator. For example, 5 gives
        // "5.00 €" or "5,00 €".
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(price).concat(" €");
    }

    @NonNull
    public static String formatDecimal(final double number){
        final DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(number);
    }

    /**
     * For example, 7 gives "07" and 12 gives "12".
     */
    public static String padTwoDigits(int value) {
        if (value < 10) {
            return "0".concat(String.valueOf(value));
        }
        return String.valueOf(value);
    }

    /**
     * The decimal separator follows the saved app language, not the device locale. The euro suffix
     * comes from a string resource.
     */
    public static String formatPrice(TextView tv, double price) {
        return String.format(LocaleHelper.getLocale(tv.getContext()),"%.2f",price).concat(tv.getContext().getString(R.string.euro_string));
    }

    /**
     * The absolute value is used, so negative amounts show no sign. Null or unparseable input
     * gives "-".
     */
    public static String formatAbsPrice(TextView tv, String price) {

        try {
            double priceInt = Math.abs(Double.parseDouble(price));
            return String.format(LocaleHelper.getLocale(tv.getContext()),"%.2f",priceInt).concat(tv.getContext().getString(R.string.euro_string));
        } catch (Exception ex) {
        }
        return "-";
    }

    /**
     * The string resource is looked up by name at runtime, and the result is 0 when no resource
     * has that name.
     */
    public static int getStringResourceId(@NonNull Context context, @NonNull String resourceName) {
        return context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
    }
}
