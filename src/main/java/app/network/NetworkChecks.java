package app.network;

import android.content.Context;

import app.settings3.PreferencesManager;

/**
 * State of the upload retries of the network monitoring, kept in its preferences: data waiting to
 * be sent again, consents waiting to be sent, and the current retry step.
 */
public final class NetworkChecks {

    private NetworkChecks() {
    }

    /**
     * A retry is running: the retry step has moved past the first one.
     */
    public static boolean isRetryMode(Context context) {
        return PreferencesManager.getInstance(context).getRetryCurrentStep() > 1;
    }

    /**
     * Collected data is waiting to be sent again.
     */
    public static boolean isRetryNeeded(Context context) {
        return PreferencesManager.getInstance(context).isRetryPendingData();
    }

    /**
     * Pending data is sent at once, without waiting for the upload period.
     */
    public static boolean isForced(Context context) {
        return isRetryNeeded(context);
    }

    public static void setPending(Context context) {
        PreferencesManager.getInstance(context).setRetryPendingData(true);
    }

    public static void resetPending(Context context) {
        PreferencesManager.getInstance(context).setRetryPendingData(false);
    }

    /**
     * The user's consents have not reached the collector yet, so no data may be sent before them.
     */
    public static boolean isConsentRequired(Context context) {
        return PreferencesManager.getInstance(context).isRetryPendingConsents();
    }
}
