/*
 * Gives onboarding logic a flow object whose screen and dialog requests all go to one
 * OnboardingNavigator. Every open method forwards its arguments unchanged to the matching show
 * method. getNavigator() returns that same instance, so code working through BaseFlow's Navigator2
 * reaches the same object the open methods use.
 */
package onboarding.navigation;

import app.repository.SingleLiveEvent;

import androidx.annotation.NonNull;

import app.chart.ChartPeriod;

import app.responses.FlaggedValue;

import flow.BaseFlow;

import java.util.List;

import navigation.Navigator2;

import app.model7.ServiceStatus;

public class OnboardingRouter extends BaseFlow {
    @NonNull
    public final OnboardingNavigator navigator;

    /**
     * The navigator is fixed for the router's lifetime, and the router keeps no other state.
     */
    public OnboardingRouter(@NonNull final OnboardingNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    @NonNull
    public Navigator2 getNavigator() {
        return navigator;
    }

    public void openHomeScreen() {
        navigator.showHomeScreen();
    }

    public void openOptionRemoveDialog(SingleLiveEvent<String> optionRemoveEvent, ServiceStatus status) {
        navigator.showOptionRemoveDialog(optionRemoveEvent, status);
    }

    public void openESimDetails(String eSimCode, String defaultImageB64) {
        navigator.showESimDetails(eSimCode, defaultImageB64);
    }

    public void openThresholdDialog(ChartPeriod type, SingleLiveEvent<Boolean> onThresholdMonthlyChange, SingleLiveEvent<FlaggedValue> onThresholdGlobalChange, List<String> thresholdItems, String thresholdSelected, boolean locked) {
        // Arguments pass through unchanged; the two SingleLiveEvent targets receive the threshold
        // sheet's results.
        navigator.showThresholdDialog(type, onThresholdMonthlyChange, onThresholdGlobalChange , thresholdItems, thresholdSelected, locked);
    }

    public void openSecondaryScreen() {
        navigator.showSecondaryScreen();
    }

    public void openPaymentScreen() {
        navigator.showPaymentScreen();
    }

    public void openSmartphoneAsRootScreen() {
        navigator.showSmartphoneAsRootScreen();
    }

    public void openOfferScreen() {
        navigator.showOfferScreen();
    }
    public void openErrorDialog(@NonNull final String message) {
        navigator.showErrorDialog(message);
    }

    public void openConfirmDialog(@NonNull final String message){
        // The confirm dialog's OK triggers the activity's back navigation, unlike openErrorDialog.
        navigator.showConfirmDialog(message);
    }
}
