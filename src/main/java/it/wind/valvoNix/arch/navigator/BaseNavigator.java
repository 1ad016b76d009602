/*
 * Navigation base that receives the current ArchBaseActivity by field injection while it is
 * constructed. It uses that activity to check whether MainActivity is showing and, if it is not,
 * to bring MainActivity back. Subclasses supply startFlow(), and the overload that takes
 * parameters drops them and calls it.
 */
package it.wind.valvoNix.arch.navigator;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.MainActivity;

import javax.inject.Inject;

public abstract class BaseNavigator implements Navigator {
    @Inject
    ArchBaseActivity mActivityReference;

    public BaseNavigator() {
        // Injection runs in the constructor, so mActivityReference is set before any subclass
        // constructor body or method uses it.
        DaggerManager.getInstance().getMainComponent().inject(this);
    }

    @NonNull
    @Override
    public ArchBaseActivity getActivity() {
        return mActivityReference;
    }


    @Override
    public abstract void startFlow();

    @Override
    public void startFlow(@NonNull FlowParam params) {
        startFlow();
    }

    @Override
    public boolean isMain() {
        if (mActivityReference == null) {
            Log.e("MainActivity", " the activity has been lost.");
            // A null activity fails at once with an unchecked exception, because no intent can be
            // built without it.
            throw new MissingActivityException("ArchBaseActivity == null");
        }
        boolean b = mActivityReference instanceof MainActivity;
        String message = "is MainActivity " + b;
        // Side effect: when the current activity is any other type, MainActivity is launched and
        // false is still returned.
        if (!b) {
            launchMain();
        }
        return b;
    }

    @Override
    public void launchMain() {
        Intent intent = new Intent(mActivityReference, MainActivity.class);

        // Set the appropriate flags to ensure that we close the activities on top of MainActivity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mActivityReference.startActivity(intent);
    }
}
