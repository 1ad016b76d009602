/*
 * Exposes the settings flow's navigation actions by forwarding each call to the injected
 * SettingsNavigator, and hands that same navigator to BaseCoordinator through getNavigator.
 */
package it.wind.valvoNix.flows.settings.settingsflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

public class SettingsCoordinator extends BaseCoordinator {

    @NonNull
    private SettingsNavigator mNavigator;

    @Inject
    public SettingsCoordinator(@NonNull SettingsNavigator navigator) {
        mNavigator = navigator;
    }

    /**
     * Returns the navigator received at construction; no shown code assigns the field again.
     */
    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }

    /**
     * Same effect as goToNetworkQuality: both call showNetworkQuality on the navigator.
     */
    public void goTONetworkQuality() {
        mNavigator.showNetworkQuality();
    }

    public void goToCustomDashboard() {
        mNavigator.goToCustomDashboard();
    }

    public void goToInfoPrivacy() {
        mNavigator.goToInfoPrivacy();
    }

    public void goToNetworkQuality() {
        mNavigator.showNetworkQuality();
    }

    public void showNidPushCamp() {
        mNavigator.showNidPushCamp();
    }
}
