// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the date and time pickers a conversation asks for, and the date message that answers it in the open conversation.
package it.midetra.talk.eime.core.foundations.helpers;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import androidx.fragment.app.FragmentActivity;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelDateMessage;
import it.midetra.talk.eime.presentation.fragments.BaseChatFragment;
import it.midetra.talk.eime.presentation.helpers.AttachModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarUtils {
    public static final String DATE_END_MAX_KEY = "DATE_END_MAX_KEY";
    public static final String DATE_END_MIN_KEY = "DATE_END_MIN_KEY";
    public static final String DATE_START_MAX_KEY = "DATE_START_MAX_KEY";
    public static final String DATE_START_MIN_KEY = "DATE_START_MIN_KEY";
    public static final String DATE_TYPE_KEY = "DATE_TYPE_KEY";
    public static final String MESSAGE_ACTION_KEY = "MESSAGE_ACTION_KEY";
    public static final String TIME_END_MAX_KEY = "TIME_END_MAX_KEY";
    public static final String TIME_END_MIN_KEY = "TIME_END_MIN_KEY";
    public static final String TIME_START_MAX_KEY = "TIME_START_MAX_KEY";
    public static final String TIME_START_MIN_KEY = "TIME_START_MIN_KEY";

    /** What the user picked (or that the picker was closed). */
    public interface OnDataPickerListener {
        void onDateSelectedListener(Calendar calendar, ChannelDateMessage.DateType type, String action);

        void onDateCancelListener();

        void onRangeDateSelectedListener(Calendar calendar, Calendar calendar2, ChannelDateMessage.DateType type, String action);
    }

    /** What a range is made of. */
    public enum RangeType {
        DATE, DATETIME, TIME
    }

    private static String action(AttachModel model) {
        Object action = model == null ? null : model.getData(MESSAGE_ACTION_KEY);
        return action == null ? null : action.toString();
    }

    /** A bound given as "yyyy-MM-dd" (or a Date), in milliseconds; -1 when absent or unreadable. */
    private static long bound(AttachModel model, String key) {
        Object value = model == null ? null : model.getData(key);
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value != null) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value.toString()).getTime();
            } catch (ParseException ignored) {
                // not a date: no bound
            }
        }
        return -1;
    }

    private interface Picked {
        void picked(Calendar calendar);
    }

    private static void pickDate(FragmentActivity activity, AttachModel model, String minKey, String maxKey, Calendar start,
                                 Picked picked, OnDataPickerListener listener) {
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, day) -> {
            Calendar calendar = (Calendar) start.clone();
            calendar.set(year, month, day);
            picked.picked(calendar);
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        long min = bound(model, minKey);
        long max = bound(model, maxKey);
        if (min >= 0) {
            dialog.getDatePicker().setMinDate(min);
        }
        if (max >= 0) {
            dialog.getDatePicker().setMaxDate(max);
        }
        dialog.setOnCancelListener(d -> listener.onDateCancelListener());
        dialog.show();
    }

    private static void pickTime(FragmentActivity activity, Calendar start, Picked picked, OnDataPickerListener listener) {
        TimePickerDialog dialog = new TimePickerDialog(activity, (view, hour, minute) -> {
            Calendar calendar = (Calendar) start.clone();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            picked.picked(calendar);
        }, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), true);
        dialog.setOnCancelListener(d -> listener.onDateCancelListener());
        dialog.show();
    }

    public static void showDatePicker(FragmentActivity activity, AttachModel model, OnDataPickerListener listener) {
        pickDate(activity, model, DATE_START_MIN_KEY, DATE_START_MAX_KEY, Calendar.getInstance(),
                calendar -> listener.onDateSelectedListener(calendar, ChannelDateMessage.DateType.DATE, action(model)), listener);
    }

    public static void showTimePicker(FragmentActivity activity, AttachModel model, OnDataPickerListener listener) {
        pickTime(activity, Calendar.getInstance(),
                calendar -> listener.onDateSelectedListener(calendar, ChannelDateMessage.DateType.TIME, action(model)), listener);
    }

    public static void showDateTimePicker(FragmentActivity activity, AttachModel model, OnDataPickerListener listener) {
        pickDate(activity, model, DATE_START_MIN_KEY, DATE_START_MAX_KEY, Calendar.getInstance(),
                day -> pickTime(activity, day,
                        calendar -> listener.onDateSelectedListener(calendar, ChannelDateMessage.DateType.DATETIME, action(model)), listener),
                listener);
    }

    /** The start, then the end of a range. */
    public static void showRangePicker(RangeType rangeType, FragmentActivity activity, AttachModel model, OnDataPickerListener listener) {
        String action = action(model);
        switch (rangeType) {
            case TIME:
                pickTime(activity, Calendar.getInstance(), start -> pickTime(activity, start,
                        end -> listener.onRangeDateSelectedListener(start, end, ChannelDateMessage.DateType.TIME_RANGE, action), listener), listener);
                break;
            case DATETIME:
                pickDate(activity, model, DATE_START_MIN_KEY, DATE_START_MAX_KEY, Calendar.getInstance(), startDay -> pickTime(activity, startDay,
                        start -> pickDate(activity, model, DATE_END_MIN_KEY, DATE_END_MAX_KEY, start, endDay -> pickTime(activity, endDay,
                                end -> listener.onRangeDateSelectedListener(start, end, ChannelDateMessage.DateType.DATETIME_RANGE, action),
                                listener), listener), listener), listener);
                break;
            default:
                pickDate(activity, model, DATE_START_MIN_KEY, DATE_START_MAX_KEY, Calendar.getInstance(), start -> pickDate(activity, model,
                        DATE_END_MIN_KEY, DATE_END_MAX_KEY, start,
                        end -> listener.onRangeDateSelectedListener(start, end, ChannelDateMessage.DateType.DATE_RANGE, action), listener), listener);
                break;
        }
    }

    /** Answers the open conversation with the picked date. */
    public static void sendDateMessage(Calendar calendar, ChannelDateMessage.DateType type, String action) {
        send(new ChannelDateMessage<>(calendar.getTime(), null, type));
    }

    /** Answers the open conversation with the picked range. */
    public static void sendDateMessage(Calendar calendar, Calendar calendar2, ChannelDateMessage.DateType type, String action) {
        send(new ChannelDateMessage<>(calendar.getTime(), calendar2.getTime(), type));
    }

    private static void send(ChannelDateMessage<?> message) {
        Channel channel = BaseChatFragment.getOpenChannel();
        if (channel != null) {
            channel.getChannelMessaging().sendMessage(message, null);
        }
    }
}
