/*
 * Coordinator for the logged-in wizard flow; all it adds to BaseCoordinator is the injected
 * WizardLoggedNavigator, which it hands back from getNavigator.
 */
package it.wind.valvoNix.flows.settings.wizardLoggedFlow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

public class WizardLoggedCoordinator extends BaseCoordinator {

    @NonNull
    private WizardLoggedNavigator mNavigator;

    @Inject
    public WizardLoggedCoordinator(@NonNull WizardLoggedNavigator navigator) {
        // The navigator is fixed at construction, and getNavigator always returns this same
        // instance.
        mNavigator = navigator;
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }
}
