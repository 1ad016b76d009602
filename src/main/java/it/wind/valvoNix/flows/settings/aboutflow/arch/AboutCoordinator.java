/*
 * Coordinator for the about flow: it exposes its AboutNavigator to the base coordinator through
 * getNavigator and forwards the push-campaign ID request to that navigator.
 */
package it.wind.valvoNix.flows.settings.aboutflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

public class AboutCoordinator extends BaseCoordinator {
    private AboutNavigator mNavigator;

    @Inject
    public AboutCoordinator(@NonNull AboutNavigator navigator) {
        mNavigator = navigator;
    }


    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }

    public void showNidPushCamp() {
        mNavigator.showNidPushCamp();
    }
}
