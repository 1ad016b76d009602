/*
 * Coordinator for this flow. It keeps the navigator injected through its constructor and returns
 * it from getNavigator to BaseCoordinator callers.
 */
package it.wind.valvoNix.flows.chat.archivedchatlistflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

public class SolroNoCoordinator extends BaseCoordinator {

    private SolroNoNavigator mNavigator;

    @Inject
    public SolroNoCoordinator(@NonNull SolroNoNavigator navigator) {
        this.mNavigator = navigator;
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }

}
