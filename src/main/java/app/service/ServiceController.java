package app.service;

import android.content.Context;

import app.scheduling.SchedulerProvider;

/**
 * Starts and stops the monitoring service retries: while the phone has no data connection, the
 * service is tried again on the alarm of event 1 (RETRY_TO_START_SERVICE, every two minutes).
 */
public final class ServiceController {

    public static final int EVENT_RETRY_TO_START_SERVICE = 1;

    private ServiceController() {
    }

    public static void start(Context context) {
        if (!SchedulerProvider.getInstance().isScheduled(context, EVENT_RETRY_TO_START_SERVICE)) {
            SchedulerProvider.getInstance().scheduleEvent(context, EVENT_RETRY_TO_START_SERVICE);
        }
    }

    public static void stop(Context context) {
        SchedulerProvider.getInstance().cancelEvent(context, EVENT_RETRY_TO_START_SERVICE);
    }
}
