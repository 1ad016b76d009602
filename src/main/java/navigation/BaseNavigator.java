/*
 * Base navigator that gets its activity from Dagger's main component in its constructor, so every
 * subclass has the activity right after construction. isInMainActivity and openMainActivity use
 * that activity to redirect to MainActivity. startFlow hands off to the subclass's
 * startFlowContent.
 */
package navigation;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import app.base.FlowParam;

import it.wind.dalvara.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.navigator.MissingActivityException;
import it.wind.valvoNix.flows.main.view.MainActivity;

import app.di2.DaggerManager;

import javax.inject.Inject;

public abstract class BaseNavigator implements Navigator2 {

    @Inject
    public ArchBaseActivity activity;

    public BaseNavigator() {
        // inject instance
        DaggerManager.getInstance().getMainComponent().injectNavigator(this);
    }

    /**
     * @return true if the current activity is an instance of the MainActivity.
     *         False otherwise, in which case the MainActivity is opened.
     */
    @Override
    public boolean isInMainActivity() {
        boolean isInMainActivity = false;
        // A missing activity is logged and raised as MissingActivityException rather than making
        // the method return false.
        if (this.activity != null) {
            isInMainActivity =this.activity instanceof MainActivity;
            new StringBuilder().append("is MainActivity ").append(isInMainActivity);
            if (!isInMainActivity) {
                // Side effect: when the activity is not MainActivity, MainActivity is launched and
                // the method still returns false.
                openMainActivity();
            }
        } else {
            Log.e("MainActivity", " the activity has been lost.");
            throw new MissingActivityException("ArchBaseActivity == null");
        }
        return isInMainActivity;
    }

    @Override
    public void openMainActivity() {
            final Intent intent = new Intent(activity, MainActivity.class);
            // With CLEAR_TOP, a MainActivity already in the task is brought forward and the
            // activities above it are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
    }

    // return the ArchBaseActivity
    @Override
    @NonNull
    public ArchBaseActivity getActivity() {
        return this.activity;
    }

    /*** Flows ***/

    @Override
    public void startFlow(@NonNull final FlowParam flowParam) {
        // The FlowParam is not passed on; a subclass that needs it must override startFlow.
        startFlowContent();
    }

    @Override
    public abstract void startFlowContent();

}
