/*
 * Schedules each event as a single exact alarm that may fire in idle mode, and re-arms it whenever
 * the event fires. Repetition therefore depends on onEventFired being called for each delivery.
 * From Android O the alarm targets a broadcast receiver, and before that a service; both intents
 * carry the action, category and event id of the event's entry. cancelEvent and isScheduled
 * rebuild the same PendingIntent to match the scheduled one.
 */
package app.scheduling;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.logging.AppUtils;
import app.logging.LogHelper;

import it.h3g.networkmonitoring.scheduling.services.AlarmEventReceiver;
import it.h3g.networkmonitoring.scheduling.services.AlarmSchedulerService;

public class OneShotAlarmScheduler implements Scheduler {


    public OneShotAlarmScheduler() {

        LogHelper.log("AlarmOneShotScheduler", "Enabled Alarm One Shot scheduler");
    }

    @Override
    public void cancelEvent(final Context context, final int eventId) {
        // Builds a PendingIntent equal to the scheduled one (same target type, action, category
        // and request code) so AlarmManager can match and drop it.
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final PendingIntent alarmIntent = createPendingIntent(context, eventId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(alarmIntent);
    }

    @Override
    public void scheduleEvent(Context context, int eventId) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            final AlarmSchedules.ScheduleEntry entry = AlarmSchedules.findEntry(context, eventId);
            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Fires once, one interval from now, even in Doze. E.g. event 0 with sampling period
            // P, armed at T, fires at T+P, and the next alarm exists only after onEventFired arms
            // it again.
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    currentTimeMillis + entry.getIntervalMillis(),
                    createPendingIntent(context, entry.getEventId(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            LogHelper.log("AlarmOneShotScheduler", "Event scheduled for " + AppUtils.formatTimestamp(currentTimeMillis + entry.getIntervalMillis()) + " by setExactAndAllowWhileIdle");
            LogHelper.logToFile(context, "AlarmOneShotScheduler", "Event scheduled for " + AppUtils.formatTimestamp(currentTimeMillis + entry.getIntervalMillis()) + " by setExactAndAllowWhileIdle");
        } catch (Exception e) {
            // Exceptions are printed and not rethrown. Because each alarm is armed only by the
            // previous one, a failure here ends the chain until the event is scheduled again.
            e.printStackTrace();
        }
    }

    @Override
    public void onEventFired(final Context context, final int eventId) {
        LogHelper.log("AlarmOneShotScheduler", "Event is scheduled");
        LogHelper.logToFile(context, "AlarmOneShotScheduler", "Event is scheduled");

        // -1 is treated as no event, so the chain ends instead of re-arming.
        if (eventId != -1) {
            scheduleEvent(context, eventId);
        } else {
            LogHelper.log("AlarmOneShotScheduler", "Error, event will not be rescheduled");
            LogHelper.logToFile(context, "AlarmOneShotScheduler", "Error, event will not be rescheduled");
        }
    }

    @Override
    public void refreshEvent(Context context, int eventId) {
        // Cancels before scheduling so the pending alarm is replaced by one timed from now.
        cancelEvent(context, eventId);
        scheduleEvent(context, eventId);
    }

    public final PendingIntent createPendingIntent(final Context context, final int eventId, int flags) {
        final AlarmSchedules.ScheduleEntry entry = AlarmSchedules.findEntry(context, eventId);
        PendingIntent alarmIntent;
        // SchedulerProvider picks this class only on O or later, so the service branch runs only
        // when the class is created directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Intent alarmIntentIn = new Intent(context, AlarmEventReceiver.class);
            alarmIntentIn.setAction(entry.getAction());
            alarmIntentIn.addCategory(entry.getCategory());
            alarmIntentIn.putExtra("event-id-key", eventId);
            // The request code is the event id, so events 0 and 1 get distinct PendingIntents even
            // though they share an action.
            alarmIntent = PendingIntent.getBroadcast(context, entry.getEventId(), alarmIntentIn, flags);
        } else {
            final Intent alarmIntentIn = new Intent(context, AlarmSchedulerService.class);
            alarmIntentIn.setAction(entry.getAction());
            alarmIntentIn.addCategory(entry.getCategory());
            alarmIntentIn.putExtra("event-id-key", eventId);
            alarmIntent = PendingIntent.getService(context, entry.getEventId(), alarmIntentIn, flags);
        }

        return alarmIntent;
    }

    @Override
    public boolean isScheduled(Context context, int eventId) {
        // Goes through the same SDK branch as scheduling, so the lookup asks for the same
        // broadcast or service PendingIntent; null means no match exists.
        return createPendingIntent(context, eventId, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
    }
}
