/*
 * Gives BaseCoordinator its navigator: the injected PaymentDataNavigator is stored once in the
 * constructor, and getNavigator() returns that same instance on every call.
 */
package it.wind.valvoNix.flows.profile.velbelor.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

public class PaymentDataCoordinator extends BaseCoordinator {

    private PaymentDataNavigator mNavigator;

    @Inject
    public PaymentDataCoordinator(@NonNull PaymentDataNavigator navigator) {
        mNavigator = navigator;
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }
}
