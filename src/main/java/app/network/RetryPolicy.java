package app.network;

import android.content.Context;

import app.logging.LogHelper;
import app.settings3.PreferencesManager;

/**
 * Spacing of the upload retries. After each failed attempt the next retry waits one step longer
 * (step x sampling period, at most MAX_STEP steps); a successful attempt resets the step to 1.
 */
public class RetryPolicy {

    public static final int MAX_STEP = 5;
    public static final String NEXT_RETRY_TIME = "retry-next-time";

    public static RetryPolicy instance;

    public static synchronized RetryPolicy getInstance() {
        if (instance == null) {
            instance = new RetryPolicy();
        }
        return instance;
    }

    /**
     * True once the time of the next retry has come.
     */
    public boolean shouldRetry(Context context) {
        return System.currentTimeMillis() >= PreferencesManager.getInstance(context).getLongOrDefaultZero(NEXT_RETRY_TIME);
    }

    /**
     * With retry true, sets the time of the next retry and moves to the next step; with retry
     * false, the attempt succeeded and the retries start again from the first step.
     */
    public void schedule(boolean retry, String action, Context context) {
        PreferencesManager preferences = PreferencesManager.getInstance(context);
        if (!retry) {
            preferences.setRetryCurrentStep(1);
            preferences.setLongPreferenceValue(NEXT_RETRY_TIME, 0L);
            return;
        }
        int step = preferences.getRetryCurrentStep();
        long next = System.currentTimeMillis() + (long) step * preferences.getSamplingPeriod();
        preferences.setLongPreferenceValue(NEXT_RETRY_TIME, next);
        preferences.setRetryCurrentStep(Math.min(step + 1, MAX_STEP));
        LogHelper.log("RetryPolicy", "retry of " + action + " at step " + step + ", next at " + next);
    }
}
