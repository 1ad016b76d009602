/*
 * Coordinator for this flow that exposes its injected navigator to the base class through
 * getNavigator.
 */
package it.wind.valvoNix.flows.tracking.landlinetrackingflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

public class DradaRexCoordinator extends BaseCoordinator {
    /**
     * Set once by the injecting constructor and returned as is, so it is always the same navigator
     * instance.
     */
    private DradaRexNavigator mNavigator;

    @Inject
    public DradaRexCoordinator(@NonNull DradaRexNavigator navigator) {
        mNavigator = navigator;
    }

    @Override
    @NonNull
    public Navigator getNavigator() {
        return mNavigator;
    }
}
