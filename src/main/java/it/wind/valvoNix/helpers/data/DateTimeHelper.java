/*
 * Formats and parses dates through a SimpleDateFormat fixed to the Italian locale and the
 * Europe/Rome time zone. It shifts timestamps by whole months and builds date ranges for the
 * current week, the current month or a run of past months. Those ranges are anchored on an
 * estimate of server time. The estimate adds the device's elapsed real time since the last server
 * response to the timestamp of that response, both stored in ValvoNixManager. It falls back to the
 * device clock when that data is missing.
 */
package it.wind.valvoNix.helpers.data;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import it.wind.valvoNix.R;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateTimeHelper {
    public static final String DD_MM_YYYY = "dd-MM-yyyy";
    public static final String DD_MM_YYYY_STANDARD = "dd/MM/yyyy";
    public static final String DD_MM_STANDARD = "dd/MM";
    /**
     * MMMM prints the full month name, which in Locale.ITALY is the Italian name.
     */
    public static final String DD_MM_YYYY_WITHOUT_SEPARATOR = "dd MMMM yyyy";
    public static final String DD_MM_YYYY_HOUR_WITHOUT_SEPARATOR = "dd MMMM yyyy hh:mm:ss";
    public static final String MMMM_YYYY = "MMMM yyyy";
    public static final String DD_MM_YYYY_WITH_YEAR_SPACE = "dd/MM yyyy";
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String YYYY_MM_DD_SLASH = "yyyy/MM/dd";
    public static final String YYYY_MM_DD_HOUR = "yyyy-MM-dd HH:mm:ss";
    public static final String YYYY_MM_DD_T_HOUR = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String MM = "MM";
    private static final String TAG = "DateTimeHelper";

    @NonNull
    public static String formatDate(Date currentTime, String pattern) {
        String timeText = "";
        if (currentTime != null) {
            // A null date gives an empty string instead of throwing.
            timeText = getSimpleDateFormat(pattern).format(currentTime);
        }

        return timeText;
    }

    @NonNull
    public static Calendar getCalendarFromMilliSeconds(long milliSeconds) {
        // Calendar.getInstance() uses the device's default time zone, not the Europe/Rome zone
        // used by the formatters.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return calendar;
    }

    @NonNull
    public static Date getDateFromMilliSeconds(long milliSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);

        return calendar.getTime();
    }

    public static Date getDateFromStringDate(String date, String pattern) {
        Date mDate = null;
        try {
            // Any parse failure is logged and gives null, which getStringDateChangingPattern then
            // turns into "".
            mDate = getSimpleDateFormat(pattern).parse(date);
        } catch (Exception e) {
            Log.e(TAG, "getDateFromStringDate: ", e);
        }
        return mDate;
    }

    public static Calendar getDateInThePast(int numberOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -numberOfDay);
        return calendar;
    }

    public static long getMilliSeconds(String date, String pattern) {
        // Stays 0 when parsing fails, so a failure cannot be told apart from the epoch itself.
        long milliseconds = 0;

        SimpleDateFormat f = getSimpleDateFormat(pattern);
        try {
            Date d = f.parse(date);
            milliseconds = d.getTime();
        } catch (ParseException e) {
            Log.e(TAG, "getMilliSeconds: ", e);
        }
        return milliseconds;
    }

    public static long getMilliSeconds(int day, int month, int year, String pattern) {
        long milliseconds = 0;

        SimpleDateFormat f = getSimpleDateFormat(pattern);
        try {
            // Builds a dash-separated day-month-year string without zero padding, so pattern must
            // follow that order. For example, day 5 and month 3 become "5-3-" followed by the
            // year, which DD_MM_YYYY parses.
            milliseconds = f.parse(day + "-" + month + "-" + year).getTime();
        } catch (ParseException e) {
            Log.e(TAG, "getMilliSeconds: ", e);
        }
        return milliseconds;
    }

    /**
     * Moves back one month per step. A count of zero or less returns 0, not currentTimeMillis.
     * Stepping clamps the day: from the 31st, a step into a 30-day month lands on the 30th, and
     * later steps keep the 30th.
     */
    public static long getMillisOfMonthsAgo (long currentTimeMillis, int monsterRiderApi) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(currentTimeMillis);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);

        long milliseconds = 0;
        for (int i = 0; i < monsterRiderApi; i++) {
            calendar.add(Calendar.MONTH, -1);
            milliseconds = calendar.getTimeInMillis();
        }

        return milliseconds;
    }

    /**
     * Works like getMillisOfMonthsAgo but forward: a count of zero or less returns 0, and day
     * clamping carries over from one step to the next.
     */
    public static long getMillisOfMonthsLater (long currentTimeMillis, int monsterRiderApi) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(currentTimeMillis);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);

        long milliseconds = 0;
        for (int i = 0; i < monsterRiderApi; i++) {
            calendar.add(Calendar.MONTH, 1);
            milliseconds = calendar.getTimeInMillis();
        }

        return milliseconds;
    }

    public static long getMinuteToEnd(Long day1, Long day2) {
        // The difference is truncated toward zero, so 90 000 ms gives 1 minute. It is negative
        // when day1 is earlier, and a null argument throws when unboxed.
        long diff = day1 - day2;
        return TimeUnit.MILLISECONDS.toMinutes(diff);
    }

    @NonNull
    public static String getMonthLabel(Context context, int monthNumber){
        String[] months = context.getResources().getStringArray(R.array.MONTHS);
        String month = "";

        // monthNumber is 1-based, so 1 reads index 0. Values outside 1..12 give "".
        if(monthNumber > 0 && monthNumber < 13)
            month = months[monthNumber -1];
        return month;
    }

    @NonNull
    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between callers.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ITALY);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        return simpleDateFormat;
    }

    public static String getStringDateChangingPattern(String date, String oldPattern, String newPattern) {
        // An unparsable date yields "", since the null parse result is passed on to formatDate.
        return formatDate(getDateFromStringDate(date, oldPattern), newPattern);
    }

    public static ArrayList<Pair<Date, Date>> getTimeInterval(@NonNull ValvoNixManager valvoNixManager, @NonNull TimeIntervalType timeIntervalType, int numberOfMonth) {
        ArrayList<Pair<Date,Date>> pairsDate = new ArrayList<>();
        // Every range below is anchored on the server-based estimate of now.
        long currentDate = retrieveCurrentTimeMilliSecondsFromServer(valvoNixManager);
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(currentDate);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        long startDate;
        long endDate;
        switch (timeIntervalType) {
            case CURRENT_MONTH:
                // First day of the month
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                startDate = calendar.getTimeInMillis();

                // Diff day to the end of month
                calendar.add(Calendar.DATE, (calendar.getActualMaximum(Calendar.DATE)) - 1);
                endDate = calendar.getTimeInMillis() ;

                pairsDate.add(new Pair<>(new Date(startDate), new Date(endDate)));
                break;

            case CURRENT_WEEK:
                // Diff day from Start
                int diff = calendar.get(Calendar.DAY_OF_WEEK);
                // Stores now temporarily so the calendar can be reset before the end of the week
                // is computed.
                endDate = calendar.getTimeInMillis();
                calendar.add(Calendar.DATE, -(diff -1));
                startDate = calendar.getTimeInMillis();

                // Diff day to the end of week
                calendar.setTimeInMillis(endDate);
                calendar.add(Calendar.DATE, (Calendar.SATURDAY) - diff);
                endDate = calendar.getTimeInMillis() ;

                pairsDate.add(new Pair<>(new Date(startDate), new Date(endDate)));
                break;

            case PAST_MONTHS:
                for (int i = 0; i < numberOfMonth; i++) {
                    // First day of the previous month
                    calendar.add(Calendar.MONTH, -1);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    startDate = calendar.getTimeInMillis();

                    // Diff day to the end of month
                    calendar.add(Calendar.DATE, (calendar.getActualMaximum(Calendar.DATE)) - 1);
                    endDate = calendar.getTimeInMillis();

                    pairsDate.add(new Pair<>(new Date(startDate), new Date(endDate)));
                }
        }

        return pairsDate;
    }

    public static long retrieveCurrentTimeMilliSecondsFromServer(@NonNull ValvoNixManager valvoNixManager) {
        long elapsed = valvoNixManager.getElapsedRealTime();
        long responseMillisecondsDate = valvoNixManager.getResponseMillisecondsDate();
        long now = SystemClock.elapsedRealtime();

        // Example: response 1 000 000, elapsed at capture 5 000 and now 8 000 give 1 003 000.
        // elapsedRealtime is monotonic, so changing the device clock does not shift the estimate.
        // A zero in any input falls back to System.currentTimeMillis().
        return responseMillisecondsDate != 0 && elapsed != 0 && now != 0 ? (responseMillisecondsDate + (now - elapsed)) : System.currentTimeMillis();
    }

    public static Calendar retrieveCurrentTimeStamp(@NonNull ValvoNixManager valvoNixManager) {
        SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD, Locale.ITALY);
        sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));

        long elapsed = valvoNixManager.getElapsedRealTime();
        long responseMillisecondsDate = valvoNixManager.getResponseMillisecondsDate();
        long now = SystemClock.elapsedRealtime();

        // Uses the same server-time estimate as retrieveCurrentTimeMilliSecondsFromServer,
        // returned as a Calendar in the device's default zone.
        if (responseMillisecondsDate != 0 && elapsed != 0 && now != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(responseMillisecondsDate + (now - elapsed)));
            return calendar;
        } else
            return Calendar.getInstance();
    }

    /**
     * Selects which branch getTimeInterval runs. numberOfMonth is read only for PAST_MONTHS.
     */
    public enum TimeIntervalType {
        CURRENT_WEEK,
        CURRENT_MONTH,
        PAST_MONTHS
    }
}
