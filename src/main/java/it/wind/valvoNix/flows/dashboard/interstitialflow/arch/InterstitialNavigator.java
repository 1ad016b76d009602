/*
 * Starts the interstitial flow by showing an InterstitialFragment through the activity. The
 * fragment is built on the first start and the same object is reused on later starts. Both
 * startFlow overloads do nothing unless isMain() returns true.
 */
package it.wind.valvoNix.flows.dashboard.interstitialflow.arch;

import android.os.Bundle;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.dashboard.interstitialflow.view.InterstitialFragment;

public class InterstitialNavigator extends BaseNavigator {

    private InterstitialFragment mInterstitialFragment;

    /**
     * The fragment's arguments are replaced only when param wraps an InterstitialFlowParam; a null
     * or other param leaves the reused fragment with whatever arguments it had before.
     */
    private void showInterstitial(FlowParam param) {

        if(mInterstitialFragment == null) {
            mInterstitialFragment = new InterstitialFragment();
        }

        if(param != null && param.getParam() != null && param.getParam() instanceof InterstitialFlowParam) {
            InterstitialFlowParam flowParam = (InterstitialFlowParam) param.getParam();
            Bundle bundle = new Bundle();
            bundle.putSerializable("interstitialFlowParam", flowParam);
            mInterstitialFragment.setArguments(bundle);
        }
        getActivity().showView( mInterstitialFragment);
    }

    @Override
    public void startFlow(@NonNull final FlowParam flowParam) {
        if (isMain()) {
            showInterstitial(flowParam);
        }
    }

    @Override
    public void startFlow() {
        if (isMain()) {
            // With no param, a fresh fragment is shown with no arguments, and a reused one keeps
            // those from its last start.
            showInterstitial( null);
        }
    }
}
