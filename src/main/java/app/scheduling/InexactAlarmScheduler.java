/*
 * Schedules each event as an inexact repeating AlarmManager alarm that starts a service, so the
 * system keeps repeating it and a fired event needs no rescheduling. Every PendingIntent is
 * rebuilt from the event's entry with the event id as request code. cancelEvent and isScheduled
 * rely on rebuilding an equal one.
 */
package app.scheduling;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.logging.AppUtils;
import app.logging.LogHelper;

import it.h3g.networkmonitoring.scheduling.services.AlarmSchedulerService;

public class InexactAlarmScheduler implements Scheduler {


    public InexactAlarmScheduler() {
        LogHelper.log("AlarmScheduler", "Enabled Alarm scheduler");
    }

    @Override
    public void cancelEvent(final Context context, final int eventId) {
        // AlarmManager matches an equal PendingIntent: same component, action, category and
        // request code. The event-id extra takes no part in that match.
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final PendingIntent alarmIntent = createPendingIntent(context, eventId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(alarmIntent);
    }

    @Override
    public void scheduleEvent(Context context, int eventId) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            final AlarmSchedules.ScheduleEntry entry = AlarmSchedules.findEntry(context, eventId);
            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP uses wall-clock time and wakes the device. The first fire is one interval
            // after now, then it repeats every interval; e.g. entry 1 armed at time T fires near
            // T+120,000 and then about every two minutes, with the system free to shift each
            // delivery.
            alarmManager.setInexactRepeating(
                    AlarmManager.RTC_WAKEUP,
                    currentTimeMillis + entry.getIntervalMillis(),
                    entry.getIntervalMillis(),
                    createPendingIntent(context, eventId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            LogHelper.log("AlarmScheduler", "Event scheduled for " + AppUtils.formatTimestamp(currentTimeMillis + entry.getIntervalMillis()) + " by setInexactRepeating");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventFired(final Context context, final int eventId) {
        LogHelper.log("AlarmScheduler", "Event is scheduled");
        LogHelper.logToFile(context, "AlarmScheduler", "Event is scheduled");
    }

    @Override
    public void refreshEvent(Context context, int eventId) {
        // Cancels first so the new alarm replaces the old one with the current interval.
        cancelEvent(context, eventId);
        scheduleEvent(context, eventId);
    }

    /**
     * FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and refreshes its extras
     * instead of making a second one.
     */
    public final PendingIntent createPendingIntent(final Context context, final int eventId, int flags) {
        final AlarmSchedules.ScheduleEntry entry = AlarmSchedules.findEntry(context, eventId);
        final Intent alarmIntent = new Intent(context, AlarmSchedulerService.class);
        alarmIntent.setAction(entry.getAction());
        alarmIntent.addCategory(entry.getCategory());
        alarmIntent.putExtra("event-id-key", eventId);
        return PendingIntent.getService(context, eventId, alarmIntent, flags);
    }

    @Override
    public boolean isScheduled(Context context, int eventId) {
        // FLAG_NO_CREATE returns null instead of creating, so this reports whether a matching
        // PendingIntent currently exists.
        return createPendingIntent(context, eventId, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
    }
}
