package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

/**
 * Coordinator of the home modem details flow: it only drives its navigator, which picks the
 * screen from the flow parameter.
 */
public class CyviVoDetailsCoordinator extends BaseCoordinator {

    private CyviVoDetailsNavigator mNavigator;

    @Inject
    public CyviVoDetailsCoordinator(@NonNull CyviVoDetailsNavigator navigator) {
        mNavigator = navigator;
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }
}
