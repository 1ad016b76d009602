/*
 * Gives callers one coordinator object for the Quanedex confirmations, help, success message and
 * bottom sheets. The navigator passed to the constructor is its only state and is never replaced.
 */
package it.wind.valvoNix.flows.profile.econtoflow.arch;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

/**
 * Coordinator for the Quanedex flow. Every request is forwarded to the injected QuanedexNavigator,
 * which shows the screens and dialogs.
 */
public class QuanedexCoordinator extends BaseCoordinator {

    private QuanedexNavigator mNavigator;

    @Inject
    public QuanedexCoordinator(@NonNull QuanedexNavigator navigator) {
        mNavigator = navigator;
    }

    /**
     * Returns the same navigator on every call, so BaseCoordinator works with the
     * QuanedexNavigator that also serves the ask and show methods below.
     */
    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }

    /**
     * The listener goes straight to the navigator's confirmation dialog as its button listener,
     * and no choice is acted on here.
     */
    public void askConfirmToDisable(@NonNull WindDialog.WindDialogListener listener) {
        mNavigator.showDisableQuaneDexDialog(listener);
    }

    public void askConfirmToDisableTraffic(@NonNull WindDialog.WindDialogListener listener) {
        mNavigator.showDisableQuanedexTrafficDialog(listener);
    }

    public void askConfirmToEnable(@NonNull WindDialog.WindDialogListener listener) {
        mNavigator.showEnableQuaneDexDialog(listener);
    }

    public void askConfirmToEnableTraffic(@NonNull WindDialog.WindDialogListener listener) {
        mNavigator.showEnableQuanedexTrafficDialog(listener);
    }

    /**
     * The help dialog takes no listener and offers only an OK button.
     */
    public void goToHelpInfo() {
        mNavigator.showHelpDialog();
    }

    public void showSuccessDialog() {
        mNavigator.showSuccessDialog();
    }

    @NotNull
    public void showQuanedexBottomSheet(String phoneNumber) {
        mNavigator.showQuanedexBottomSheet(phoneNumber);
    }

    @NotNull
    public void showQuanedexConfirmDeactivationBottomSheet(String phoneNumber, String productOfferingId) {
        mNavigator.showQuanedexConfirmDeactivationBottomSheet(phoneNumber, productOfferingId);
    }
}
