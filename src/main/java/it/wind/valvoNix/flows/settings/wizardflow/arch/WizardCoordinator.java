/*
 * Coordinator for the wizard flow that exposes the injected WizardNavigator to BaseCoordinator
 * through getNavigator, always returning the instance it received at construction.
 */
package it.wind.valvoNix.flows.settings.wizardflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

public class WizardCoordinator extends BaseCoordinator {

    private WizardNavigator mNavigator;

    @Inject
    public WizardCoordinator(@NonNull WizardNavigator navigator) {
       mNavigator = navigator;
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }

}
