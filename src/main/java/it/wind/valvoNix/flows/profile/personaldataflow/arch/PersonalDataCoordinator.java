/*
 * Coordinator for the personal data flow that keeps the injected PersonalDataNavigator and returns
 * it from getNavigator.
 */
package it.wind.valvoNix.flows.profile.personaldataflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

public class PersonalDataCoordinator extends BaseCoordinator {

    private PersonalDataNavigator mNavigator;

    @Inject
    public PersonalDataCoordinator(@NonNull PersonalDataNavigator navigator) {
        mNavigator = navigator;
    }

    /**
     * Always the navigator given at construction, since nothing in this class reassigns it.
     */
    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }
}
