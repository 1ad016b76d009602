/*
 * Gives the splash screens one object to drive navigation: every public method passes its
 * arguments unchanged to the SplashNavigator injected at construction, and that navigator does the
 * real work against the current activity. The coordinator keeps no state of its own beyond the
 * navigator. setCurrentActivity, or the navigator's startFlow, must therefore run before the calls
 * that show screens or dialogs.
 */
package it.wind.valvoNix.flows.dashboard.drasatix.arch;

import android.app.Dialog;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

public class SplashCoordinator extends BaseCoordinator {
    private SplashNavigator mNavigator;

    @Inject
    public SplashCoordinator(@NonNull SplashNavigator navigator) {
        mNavigator = navigator;
    }

    public void closeApp() {
        mNavigator.closeApp();
    }

    public void digitalActivation(@NonNull String url) {
        mNavigator.goToDigitalActivation(url);
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }

    public void goToEnvironmentSelector() {
        mNavigator.goToEnvironmentSelector();
    }

    public void goToMarket() {
        mNavigator.goToMarket();
    }

    public void goToSecondSplash() {
        mNavigator.goToSecondSplash();
    }

    public void goToWizard() {
        mNavigator.goToWizard();
    }

    public void setCurrentActivity(@NonNull ArchBaseActivity activity) {
        mNavigator.setCurrentActivity(activity);
    }

    public void goToSignUp() {
        mNavigator.goToSignUp();
    }

    /**
     * A null dialog makes the navigator return without showing anything.
     */
    public void goToWebView(String urlToLoad, Dialog dialog) {
        mNavigator.goToWebView(urlToLoad, dialog);
    }

    public void showError(String title, @NonNull String message, @NonNull final WindDialog.WindDialogListener listener) {
        mNavigator.showError(title, message, listener);
    }

    public void showErrorFraud(String title, String message, WindDialog.WindDialogListener listener) {
        mNavigator.showErrorFraud(title, message, listener);
    }

    public void showErrorLogout(final WindDialog.WindDialogListener listener) {
        mNavigator.showErrorLogout(listener);
    }

    /**
     * Overload without a title; the navigator fills in a generic error title from resources.
     */
    public void showError(@NonNull String message, @NonNull final WindDialog.WindDialogListener listener) {
        mNavigator.showError(message, listener);
    }
}
