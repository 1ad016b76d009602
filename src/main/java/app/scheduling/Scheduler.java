/*
 * Contract for arming, cancelling, checking and re-arming alarms by integer event id, with a hook
 * for when an event fires.
 */
package app.scheduling;

import android.content.Context;

public interface Scheduler {
    public void scheduleEvent(Context context, int eventId);
    public void cancelEvent(Context context, int eventId);
    public boolean isScheduled(Context context, int eventId);
    public void onEventFired(Context context, int eventId);
    public void refreshEvent(Context context, int eventId);
}
