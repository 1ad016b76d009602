/*
 * Coordinator for the Winday flow that receives its navigator by constructor injection and returns
 * that same instance from getNavigator, keeping no other state.
 */
package it.wind.valvoNix.flows.dashboard.cyrelor.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

public class WindayCoordinator extends BaseCoordinator {

    private WindayNavigator mNavigator;

    @Inject
    public WindayCoordinator(@NonNull WindayNavigator navigator) {
        mNavigator = navigator;
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }
}
