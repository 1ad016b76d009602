/*
 * Lazily created singleton that forwards every Scheduler call to one delegate chosen by SDK level.
 */
package app.scheduling;

import android.content.Context;
import android.os.Build;

public class SchedulerProvider implements Scheduler {
    public Scheduler scheduler;
    public static SchedulerProvider instance;

    /**
     * Creates the instance on the first call and returns that stored instance on later calls.
     */
    public static SchedulerProvider getInstance() {
        if (instance == null) {
            instance = new SchedulerProvider();
        }
        return instance;
    }

    /**
     * API O (26) or later gets the one-shot exact scheduler that re-arms on each fire; older
     * levels get the inexact repeating one.
     */
    public SchedulerProvider() {
        setScheduler(isOreoOrLater() ? new OneShotAlarmScheduler() : new InexactAlarmScheduler());
    }

    @Override
    public void cancelEvent(Context context, int eventId) {
        scheduler.cancelEvent(context, eventId);
    }

    @Override
    public void scheduleEvent(Context context, int eventId) {
        scheduler.scheduleEvent(context, eventId);
    }

    @Override
    public boolean isScheduled(Context context, int eventId) {
        return scheduler.isScheduled(context, eventId);
    }

    @Override
    public void onEventFired(Context context, int eventId) {
        scheduler.onEventFired(context, eventId);
    }

    @Override
    public void refreshEvent(Context context, int eventId) {
        scheduler.refreshEvent(context, eventId);
    }

    /**
     * Replaces the delegate for all later calls; a null here makes every forwarded call throw
     * NullPointerException.
     */
    public final void setScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public final boolean isOreoOrLater() {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
