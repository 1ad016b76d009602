/*
 * Coordinator of the interstitial flow, which keeps the InterstitialNavigator it is injected with
 * and hands back that same navigator from getNavigator.
 */
package it.wind.valvoNix.flows.dashboard.interstitialflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

public class InterstitialCoordinator extends BaseCoordinator {

    private InterstitialNavigator mNavigator;

    @Inject
    public InterstitialCoordinator(@NonNull InterstitialNavigator navigator) {
        mNavigator = navigator;
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }
}
