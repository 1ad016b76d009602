/*
 * Coordinator for the landing flow; it holds the injected LandingNavigator and returns it from
 * getNavigator.
 */
package it.wind.valvoNix.flows.landing.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

public class LandingCoordinator extends BaseCoordinator {

    private LandingNavigator mNavigator;

    @Inject
    public LandingCoordinator(@NonNull LandingNavigator navigator) {
        this.mNavigator = navigator;
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }

}
