/*
 * Formats, parses and compares dates, and builds week or month ranges around a reference "now".
 * createFormatter pins every pattern to the Italian locale and the Europe/Rome time zone, and
 * formatDate, parseDate and convertDateFormat all go through it. The reference time is the server
 * time saved at the last sync plus the device's elapsed realtime since then. getPeriodRanges and
 * getReferenceCalendar use that reference, falling back to the device clock.
 */
package app.textkeys;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import app.dashboard.state.DashboardStore;

import it.wind.valvoNix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeHelper {
    public static final String TAG = "DateTimeHelper";

    public static final String DATE_FORMAT_ISO = "yyyy-MM-dd";
    public static final String DATE_FORMAT_ISO_TIME = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Holds the same pattern as DATE_FORMAT_ISO_TIME.
     */
    public static final String YYYY_MM_DD_T_HOUR = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String DATE_FORMAT_DMY_SLASH = "dd/MM/yyyy";
    public static final String DATE_FORMAT_DMY_SPACE = "dd/MM yyyy";
    public static final String DATE_FORMAT_DMY_DASH = "dd-MM-yyyy";
    public static final String DATE_FORMAT_DAY_MONTH = "dd/MM"; // 14/03
    public static final String DATE_FORMAT_DAY_MONTH_TIME = "dd/MM HH:mm"; // 14/03 10:30
    public static final String DATE_FORMAT_MONTH = "MM"; // 03
    public static final String DATE_FORMAT_COMPACT = "yyyyMMdd";

    /**
     * A null date gives "", not null. Output is in Rome time, whatever the device's zone.
     */
    public static String formatDate(Date theDate, String format) {
        String date = "";
        if (theDate != null) {
            new StringBuilder().append("formatDate: ").append(createFormatter(format).format(theDate));
            date = createFormatter(format).format(theDate);
        }
        return date;
    }

    /**
     * The returned Date is the same instant as the given millis. Only the Calendar lookup uses the
     * device's default zone.
     */
    public static Date getDateFromMillis(long milliSeconds) {
        // Create a Calendar instance using millis
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        new StringBuilder().append("getDateFromMilliSeconds: date: ").append(createFormatter(DATE_FORMAT_DMY_DASH).format(calendar.getTime()));
        return calendar.getTime();
    }

    /**
     * Any exception, whether from bad text, a bad pattern or a null input, is logged and gives
     * null instead of being thrown.
     */
    public static Date parseDate(String date, String format) {
        // Create a Date instance using string date
        Date dateOut = null;
        try {
            dateOut = createFormatter(format).parse(date);
        } catch (Exception ex) {
            Log.e(TAG, "getDateFromStringDate: ", ex);
        }
        return dateOut;
    }

    /**
     * monthNumber is 1-based, so 1 gives months[0] and 12 gives months[11]. Any number outside
     * 1..12 gives "". The MONTHS array must hold at least 12 entries.
     */
    public static String getMonthName(Context context, int monthNumber) {


        String[] months = context.getResources().getStringArray(R.array.MONTHS);
        if (monthNumber > 0 && monthNumber < 13) {
            return months[monthNumber - 1];
        } else {
            return "";
        }
    }

    /**
     * Each call builds a new formatter, so callers never share a SimpleDateFormat, which is not
     * thread-safe.
     */
    public static SimpleDateFormat createFormatter(String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ITALY);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        return simpleDateFormat;
    }

    /**
     * If parsing fails, null passes to formatDate, so the result is "" rather than an exception.
     */
    public static String convertDateFormat(String input, String patternInput, String patternOutput) {
        Date date = parseDate(input, patternInput);
        return formatDate(date, patternOutput);
    }

    /**
     * The calendar uses the device's default zone, not Rome, and every bound keeps the reference
     * time of day. For PAST_MONTHS, a periodsCount of zero or less gives an empty list.
     */
    public static ArrayList<Pair<Date, Date>> getPeriodRanges(DashboardStore dataManager, PeriodType mode, int periodsCount) {
        ArrayList<Pair<Date, Date>> ranges = new ArrayList<>();
        long referenceMillis = getReferenceTimeMillis(dataManager);
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(referenceMillis);
        // Setting Sunday as the first day makes DAY_OF_WEEK run from 1 (Sunday) to 7 (Saturday),
        // which the offsets below rely on.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);

        switch (mode) {
            case CURRENT_WEEK:
                int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
                long corrente;
                //  Trovo il primo giorno della settimana
                corrente = calendar.getTimeInMillis();
                // For example, on a Wednesday (day 4) this moves back 3 days to Sunday, and the
                // end moves forward 7 - 4 = 3 days to Saturday.
                calendar.add(Calendar.DATE, -(currentDay - 1));
                final long startMillis = calendar.getTimeInMillis();
                //  Trovo l'ultimo giorno della settimana
                calendar.setTimeInMillis(corrente);
                calendar.add(Calendar.DATE, (7 - currentDay));
                final long finishMillis = calendar.getTimeInMillis();
                ranges.add(new Pair<>(new Date(startMillis), new Date(finishMillis)));
                break;
            case CURRENT_MONTH:
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                final long startMillisM = calendar.getTimeInMillis();
                // For example, in a 30-day month, day 1 plus 29 days gives day 30.
                calendar.add(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE) - 1);
                final long finishMillisM = calendar.getTimeInMillis();

                ranges.add(new Pair<>(new Date(startMillisM), new Date(finishMillisM)));
                break;
            case PAST_MONTHS:
                for (int i = 0; i < periodsCount; i++) {
                    // Each pass starts from where the previous range ended. With a reference in
                    // the middle of March, the first range is February, then January, then earlier
                    // months, newest first and never the current month.
                    calendar.add(Calendar.MONTH, -1);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    final long startMillisMX = calendar.getTimeInMillis();
                    calendar.add(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE) - 1);
                    final long finishMillisMX = calendar.getTimeInMillis();
                    ranges.add(new Pair<>(new Date(startMillisMX), new Date(finishMillisMX)));
                }
                break;
        }
        return ranges;
    }

    /**
     * Both dates are read as calendar fields in the device's default zone, so this matches day,
     * month and year there, not in Rome.
     */
    public static boolean isToday(Date date) {
        // Storing in cal instance
        Calendar cal = Calendar.getInstance();

        cal.setTime(date);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        cal.setTime(new Date());
        int curDay = cal.get(Calendar.DAY_OF_MONTH);
        int curMonth = cal.get(Calendar.MONTH);
        int curYear = cal.get(Calendar.YEAR);

        return (curDay == day && month == curMonth && year == curYear);
    }

    /**
     * Verifies whether the date parameter came before the current time.
     *
     * @param date The input date.
     * @return A boolean, `true` if the date precedes the current time, `false` otherwise.
     */
    public static boolean isBeforeNow(Date date) {
        // Get the current date/time
        Date now = new Date();

        // Compare the current time to the input date
        return now.after(date);
    }
    /**
     * For example, a server time of 1,000,000 ms saved at elapsed 5,000 ms, with elapsed now at
     * 8,000 ms, gives 1,003,000 ms. Elapsed realtime is used so that changes to the device clock
     * do not shift the result. If either stored value is 0, the device clock is used instead.
     */
    public static long getReferenceTimeMillis(final DashboardStore dataManager) {
        final long elapsedAtSave = dataManager.getLastUpdateTime();
        final long serverTimeAtSave = dataManager.getLastSyncTime();
        final long elapsedNow = SystemClock.elapsedRealtime();
        if (serverTimeAtSave != 0 && elapsedAtSave != 0 && elapsedNow != 0) {
            return serverTimeAtSave + (elapsedNow - elapsedAtSave);
        } else {
            return System.currentTimeMillis();
        }
    }
    /**
     * Gives the same reference instant as getReferenceTimeMillis, wrapped in a Calendar in the
     * device's default zone.
     */
    public static Calendar getReferenceCalendar(final DashboardStore dataManager) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_ISO, Locale.ITALY);
        TimeZone tz = TimeZone.getTimeZone("Europe/Rome");
        format.setTimeZone(tz);

        final long elapsedAtSave = dataManager.getLastUpdateTime();
        final long serverTimeAtSave = dataManager.getLastSyncTime();
        final long elapsedNow = SystemClock.elapsedRealtime();

        if (serverTimeAtSave != 0 && elapsedAtSave != 0 && elapsedNow != 0) {
            final Calendar referenceCalendar = Calendar.getInstance();
            referenceCalendar.setTime(new Date(serverTimeAtSave + (elapsedNow - elapsedAtSave)));
            return referenceCalendar;
        } else {
            return Calendar.getInstance();
        }
    }

    /**
     * Selects which ranges getPeriodRanges builds. Only PAST_MONTHS reads periodsCount.
     */
    public enum PeriodType {
        CURRENT_WEEK, CURRENT_MONTH, PAST_MONTHS
    }
}
