/*
 * When running in the main activity, startFlowContent adds a new DrabeMexFragment to the activity;
 * anywhere else it does nothing.
 */
package app.navigation;

import app.drabemex.di.DrabeMexFragment;
import navigation.BaseNavigator;

public final class OffersNavigator extends BaseNavigator {
    @Override
    public void startFlowContent() {
        if (isInMainActivity()){
            openOffers();
        }
    }

    public final void openOffers() {
        getActivity().addFragment(DrabeMexFragment.Companion.newInstance(), true);
    }
}
