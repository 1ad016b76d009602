/*
 * Gives the network quality screens a coordinator that forwards each request to the injected
 * NetworkQualityNavigator. checkTerms opens the dialog built by showTermsDialog with the caller's
 * listener, goTONetworkQuality shows the statistics screen, and getNavigator hands the same
 * navigator to BaseCoordinator.
 */
package it.wind.valvoNix.flows.settings.networkqualityflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

public class NetworkQualityCoordinator extends BaseCoordinator {

    private NetworkQualityNavigator mNavigator;

    @Inject
    public NetworkQualityCoordinator(@NonNull NetworkQualityNavigator navigator) {
        mNavigator = navigator;
    }

    public void checkTerms(@NonNull WindDialog.WindDialogListener listener) {
        mNavigator.showTermsDialog(listener);
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }

    public void goTONetworkQuality() {
        mNavigator.showNetworkQuality();
    }
}
