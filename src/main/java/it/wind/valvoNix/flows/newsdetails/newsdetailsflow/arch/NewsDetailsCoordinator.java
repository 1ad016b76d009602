/*
 * Coordinator for the news details flow that forwards each request to its injected
 * NewsDetailsNavigator: a login prompt, opening a URL, dialing a number or composing an SMS.
 * getNavigator hands the same navigator to BaseCoordinator.
 */
package it.wind.valvoNix.flows.newsdetails.newsdetailsflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

/**
 * NewsDetailsCoordinator class.
 */
public class NewsDetailsCoordinator extends BaseCoordinator {

    private NewsDetailsNavigator mNavigator;

    @Inject
    public NewsDetailsCoordinator(@NonNull NewsDetailsNavigator navigator) {
        mNavigator = navigator;
    }

    @Override
    @NonNull
    public Navigator getNavigator() {
        return mNavigator;
    }

    public void loginRequired() {
        mNavigator.showLoginDialog();
    }

    public void goToExternalLink(@NonNull String url) {
        mNavigator.sendIntent(url);
    }

    public void callPhoneNumber(@NonNull String phoneNumber) {
        mNavigator.sendIntentDial(phoneNumber);
    }

    /**
     * The navigator returns without doing anything if either argument is empty.
     */
    public void sendSMS(@NonNull String phoneNumber, @NonNull String message) {
        mNavigator.sendIntentSMS(phoneNumber, message);
    }
}
