/*
 * Starts the landing flow by showing a LandingFragment through the activity, but only when
 * isMain() holds. The fragment is created lazily on the first start and reused on later starts.
 */
package it.wind.valvoNix.flows.landing.arch;

import it.wind.valvoNix.arch.navigator.BaseNavigator;
import app.landing2.LandingFragment;

public class LandingNavigator extends BaseNavigator {

    private LandingFragment mLandingFragment;

    @Override
    public void startFlow() {
        if (isMain()) {
            showLanding();
        }
    }

    private void showLanding() {
        if (mLandingFragment == null) {
            mLandingFragment = new LandingFragment();
        }
        getActivity().showView(mLandingFragment);
    }

}
