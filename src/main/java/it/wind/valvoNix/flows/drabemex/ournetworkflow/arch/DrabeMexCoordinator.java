package it.wind.valvoNix.flows.drabemex.ournetworkflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

/**
 * Coordinator of the network coverage flow ("our network"): it only drives its navigator.
 */
public class DrabeMexCoordinator extends BaseCoordinator {

    private DrabeMexNavigator mNavigator;

    @Inject
    public DrabeMexCoordinator(@NonNull DrabeMexNavigator navigator) {
        mNavigator = navigator;
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }
}
