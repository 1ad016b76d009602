// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime).
package it.midetra.talk.eime.core.foundations.helpers;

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
    public interface OnDataPickerListener {
    }
    public interface RangeType {
    }
}
