/*
 * Counts the activities that have been created and not yet destroyed, leaving out SplashActivity,
 * so other code can ask whether any such activity is still alive. Only the create and destroy
 * callbacks change the count; the other lifecycle hooks do nothing.
 */
package it.wind.valvoNix.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import it.wind.valvoNix.flows.dashboard.drasatix.view.SplashActivity;

/**
 * Application life cycle callback to track running {@link Activity}
 */
public class WindActivitiesLifeCycleCallback
        implements Application.ActivityLifecycleCallbacks
{
    /**
     * The count goes up in onActivityCreated and down in onActivityDestroyed. A null activity or a
     * SplashActivity leaves it unchanged.
     */
    private int runningActivities;public WindActivitiesLifeCycleCallback() {
        reset();
    }

    public int getRunningActivities() {
        return runningActivities;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if ((activity != null) && !(activity instanceof SplashActivity)) {
            ++runningActivities;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if ((activity != null) && !(activity instanceof SplashActivity)) {
            -- runningActivities;
        }
    }

    public void reset() {
        runningActivities = 0;
    }

    /**
     * Returns true only for a count strictly above zero, so a count of zero or below both mean no
     * running activities.
     */
    public boolean runningActivities() {
        return (getRunningActivities() > 0);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
