/*
 * Supplies the fixed table of alarm events that the schedulers look up by id. Event 0 repeats at
 * the sampling period read from PreferencesManager, and event 1 every 120,000 ms. The table is
 * rebuilt on every lookup, so a changed sampling period is picked up the next time an event is
 * scheduled. ScheduleEntry carries the action, category and interval that the schedulers put into
 * their intents and alarms.
 */
package app.scheduling;

import android.content.Context;

import app.settings3.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

public abstract class AlarmSchedules
{
    public static List<ScheduleEntry> listEntries(Context context) {
        return getEntries(context);
    }

    /**
     * Linear scan that returns the first entry whose id matches, or null when none does; e.g. id 1
     * gives the retry entry and id 2 gives null. Each call rebuilds the list and reads preferences
     * again.
     */
    public static ScheduleEntry findEntry(Context context, int id) {
        ScheduleEntry result = null;

        for (ScheduleEntry entry : listEntries(context)) {
            if (id == entry.getEventId()) {
                result = entry;
                break;
            }
        }

        return result;
    }

    public static List<ScheduleEntry> getEntries(Context context) {
        List<ScheduleEntry>  resultList = new ArrayList<ScheduleEntry>();

        // Both entries share one action and differ only by category; getSamplingPeriod is read
        // afresh on each call.
        AlarmSchedules.ScheduleEntry scheduleEntry = new AlarmSchedules.ScheduleEntry(0,
                "it.h3g.areaclienti3.nwmonitoring.TIME_SCHEDULING", "it.h3g.areaclienti3.nwmonitoring.COLLECT_DATA",
                PreferencesManager.getInstance(context).getSamplingPeriod());
        resultList.add(scheduleEntry);

        // 120000L ms is two minutes, fixed regardless of preferences.
        AlarmSchedules.ScheduleEntry scheduleEntry1 = new AlarmSchedules.ScheduleEntry(1,
                "it.h3g.areaclienti3.nwmonitoring.TIME_SCHEDULING", "it.h3g.areaclienti3.nwmonitoring.RETRY_TO_START_SERVICE",
                120000L);
        resultList.add(scheduleEntry1);

        return  resultList;
    }

    public static class ScheduleEntry {
        public int eventId = 0;
        public String action;
        public long intervalMillis = 0L;
        public String category;

        /**
         * The argument order is action, then category, then interval, which differs from the order
         * in which the fields are declared.
         */
        public ScheduleEntry(final int eventId, final String action, final String category,
                             final long intervalMillis) {
            setEventId(eventId);
            setAction(action);
            setCategory(category);
            setIntervalMillis(intervalMillis);
        }

        public int getEventId() {
            return eventId;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public long getIntervalMillis() {
            return intervalMillis;
        }

        public void setIntervalMillis(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

    }
}
