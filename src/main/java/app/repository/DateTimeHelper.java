/*
 * Formats, parses and converts date strings between named formats, each mapped by getPatternFor to
 * a SimpleDateFormat pattern. Patterns that print dates depend on the device language.
 * convertDateString, formatDate, formatDateWithPattern and parseDate all go through
 * createRomeFormat, so they read and write wall-clock time in the Europe/Rome zone. parseTime and
 * createFormatter use the device's default zone instead, and getMonthBoundary builds on parseTime.
 * Each call creates a new formatter, so no formatter instance is shared between calls.
 */
package app.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.plan.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeHelper {

    public static final String LOG_TAG = "DateTimeHelperLib";
    public static final String ROME_TIME_ZONE = "Europe/Rome";
    public static final String YEAR_MONTH_PATTERN = "yyyy-MM";
    public static final String MONTH_PATTERN = "MM";
    public static final String SHORT_YEAR_PATTERN = "yy";
    public static final String ISO_DATE_PATTERN = "yyyy-MM-dd";
    public static final String INVITE_DATE_PATTERN = "dd/MM/yy";
    public static final String DATE_PATTERN = "dd/MM/yyyy";
    public static final String DATE_YEAR_FIRST_PATTERN = "yyyy/MM/dd";
    public static final String DATE_TIME_PATTERN = "dd/MM/yyyy HH:mm";
    public static final String DATE_TIME_YEAR_FIRST_PATTERN = "yyyy/MM/dd HH:mm";
    public static final String DAY_MONTH_TIME_PATTERN = "dd/MM HH:mm";
    public static final String TIME_PATTERN = "HH:mm";
    public static final String DAY_MONTH_PATTERN = "dd/MM";
    public static final String SHORT_DATE_PATTERN = "dd/MM/yy";
    public static final String TIME_SECONDS_PATTERN = "HH:mm:ss";
    public static final String CARD_EXPIRY_PATTERN = "MM/yy";
    public static final String CARD_EXPIRY_FULL_YEAR_PATTERN = "MM/yyyy";
    public static final String ISO_DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String ISO_DATE_TIME_MILLIS_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    public static final String LANGUAGE_IT = "it";
    public static final String LANGUAGE_EN = "en";

    /**
     * Tells getMonthBoundary which end of the month to return.
     */
    public enum MonthBoundary { FIRST, LAST }

    /**
     * Date formats
     */
    public enum DateFormatType {
        DATE_TIME_ISO_FULL,
        DATE_TIME_ISO,
        PRINT_DATE_FORMAT,
        PRINT_TIME_FORMAT,
        USAGE_DATE_FORMAT,
        INVITE_DATE_FORMAT,
        SERVICE_TIME_FORMAT,
        SERVICE_DATE_FORMAT,
        PRINT_DATE_TIME_FORMAT,
        PRINT_DAY_MONTH_TIME_FORMAT,
        PRINT_CREDIT_CARD_FORMAT,
        SHORT_PRINT_DATE_FORMAT,
        CREDIT_CARD_DATE_FORMAT,
        CREDIT_CARD_YEAR_FORMAT,
        CREDIT_CARD_MONTH_FORMAT,
        PRINT_CREDIT_CARD,
        PRINT_CREDIT_CARD_FORMAT_FULL_YEAR
    }

    @NonNull
    public static String convertDateString(
            @NonNull String dateStr,
            @NonNull DateFormatType dateInFormat,
            @NonNull DateFormatType dateOutFormat) {
        // Parsing uses the input type's pattern, and a ParseException becomes null, which turns
        // into an empty string here instead of an exception.
        Date parsedDate = parseDate(dateStr, dateInFormat);
        if (parsedDate == null) {
            return "";
        }
        // Both steps use the Rome zone, so the wall-clock fields carry over unchanged, e.g. a
        // "yyyy-MM-dd" input converted to PRINT_DATE_FORMAT in Italian prints as "dd/MM/yyyy" with
        // the same day.
        return createRomeFormat(getPatternFor(dateOutFormat))
                .format(parsedDate);
    }

    @NonNull
    public static String formatDate(@NonNull Date date, @NonNull DateFormatType dateFormat) {
        return createRomeFormat(getPatternFor(dateFormat)).format(date);
    }

    public static String formatDateWithPattern(Date dateToFormat, String dateFormat) {
        // The date is formatted twice, once for the debug log and once for the result; both calls
        // give the same string.
        Logger.INSTANCE.debug("formatDate: " + createRomeFormat(dateFormat).format(dateToFormat), LOG_TAG);
        return createRomeFormat(dateFormat).format(dateToFormat);
    }

    @NonNull
    public static DateFormat createRomeFormat(@NonNull String stringFormat) {
        // The default locale controls month and day names and digits, while the zone set below
        // decides which wall-clock time an instant maps to.
        DateFormat format = new SimpleDateFormat(stringFormat, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(ROME_TIME_ZONE));
        return format;
    }

    @NonNull
    public static String getPatternFor(@NonNull DateFormatType formatType) {
        // Several types share a pattern; DATE_TIME_ISO and any constant not listed fall to the
        // default ISO pattern without milliseconds.
        switch (formatType) {
            case CREDIT_CARD_DATE_FORMAT:
                return YEAR_MONTH_PATTERN;
            case CREDIT_CARD_YEAR_FORMAT:
                return SHORT_YEAR_PATTERN;
            case CREDIT_CARD_MONTH_FORMAT:
                return MONTH_PATTERN;
            case INVITE_DATE_FORMAT:
            case SHORT_PRINT_DATE_FORMAT:
                return SHORT_DATE_PATTERN;
            case SERVICE_TIME_FORMAT:
                return TIME_SECONDS_PATTERN;
            case SERVICE_DATE_FORMAT:
                return ISO_DATE_PATTERN;
            case PRINT_CREDIT_CARD:
            case PRINT_CREDIT_CARD_FORMAT:
                return CARD_EXPIRY_PATTERN;
            case PRINT_CREDIT_CARD_FORMAT_FULL_YEAR:
                return CARD_EXPIRY_FULL_YEAR_PATTERN;
            case USAGE_DATE_FORMAT:
                return DAY_MONTH_PATTERN;
            case PRINT_DAY_MONTH_TIME_FORMAT:
                return DAY_MONTH_TIME_PATTERN;
            case PRINT_DATE_TIME_FORMAT:
                // Italian prints day first, English prints year first, and every other language
                // falls back to the Italian order.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase(LANGUAGE_IT)) {
                    return DATE_TIME_PATTERN;
                } else if (Locale.getDefault().getLanguage().equalsIgnoreCase(LANGUAGE_EN)) {
                    return DATE_TIME_YEAR_FIRST_PATTERN;
                }
                return DATE_TIME_PATTERN;
            case PRINT_DATE_FORMAT:
                // Same language rule as the date-time case, without the time part.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase(LANGUAGE_IT)) {
                    return DATE_PATTERN;
                } else if (Locale.getDefault().getLanguage().equalsIgnoreCase(LANGUAGE_EN)) {
                    return DATE_YEAR_FIRST_PATTERN;
                }
                return DATE_PATTERN;
            case PRINT_TIME_FORMAT:
                return TIME_PATTERN;
            case DATE_TIME_ISO_FULL:
                return ISO_DATE_TIME_MILLIS_PATTERN;
            default:
                return ISO_DATE_TIME_PATTERN;
        }
    }

    /**
     * Get the time in millis from a date string
     *
     * @param date   date string
     * @param format format
     * @return long
     */
    public static long parseTime(String date, String format) {
        // This formatter has no zone set, so the text is read in the device's default zone, unlike
        // the Rome-based helpers.
        DateFormat dateFormat = createFormatter(format);
        long time = 0;
        try {
            Date parsedDate = dateFormat.parse(date);
            time = parsedDate.getTime();
        } catch (ParseException e) {
            // Unparseable text leaves time at 0, so callers get the epoch instead of an exception.
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Get the first or last day of the month of the given date
     *
     * @param date     date string, null or empty for current month
     * @param format   date string format
     * @param boundary what to get
     * @return Date
     */
    public static Date getMonthBoundary(String date, String format, MonthBoundary boundary) {

        // A null or empty date means the current month.
        long millis = TextUtils.isEmpty(date) ? System.currentTimeMillis() : parseTime(date, format);

        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(millis);
        cal.setFirstDayOfWeek(Calendar.SUNDAY);

        // Only the day changes, so the first-day result keeps the input's time of day, not
        // midnight.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        long firstDay = cal.getTimeInMillis();

        // Adding one less than the month's length from day 1 lands on the last day, e.g. a 30-day
        // month adds 29 days and reaches day 30 at the same time of day.
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
        cal.add(Calendar.DAY_OF_MONTH, lastDay);

        long lastMillis = cal.getTimeInMillis();

        switch (boundary) {
            case FIRST:
                return new Date(firstDay);
            case LAST:
                return new Date(lastMillis);
        }
        // Reached only when boundary matches neither constant.
        return null;
    }

    /**
     * Date to millis, date could be null - return 0L in that case
     *
     * @param date date eventually null
     * @return millis
     */
    public static long toMillis(Date date) {
        return date != null ? date.getTime() : 0L;
    }

    /**
     * Shorthand for a SimpleDateFormat
     *
     * @param format pattern
     * @return SimpleDateFormat
     */
    public static SimpleDateFormat createFormatter(String format) {
        // Uses the device's default zone and locale, with no Rome zone applied.
        return new SimpleDateFormat(format, Locale.getDefault());
    }


    @Nullable
    public static Date parseDate(@NonNull String date, @NonNull DateFormatType dateFormatType) {
        try {
            // Reads the text as Rome wall-clock time; text that does not fit the pattern returns
            // null.
            return createRomeFormat(getPatternFor(dateFormatType)).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

}
