/*
 * Shows a newly created LandingFragment through the activity when the flow starts, but only while
 * the navigator runs in the main activity.
 */
package app.navigation3;

import androidx.fragment.app.Fragment;

import app.landing2.LandingFragment;

import navigation.BaseNavigator;

public class LandingNavigator extends BaseNavigator {

    @Override
    public void startFlowContent() {
        if (isInMainActivity()) {
            navigateToDestination();
        }
    }

    public final void navigateToDestination() {
        Fragment destination = LandingFragment.Companion.newInstance();
        getActivity().showFragment(destination, true);
    }
}
