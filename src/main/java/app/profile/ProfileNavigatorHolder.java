/*
 * Flow wrapper around an injected ProfileNavigator: getNavigator exposes it through the BaseFlow
 * contract, and every other method forwards straight to the navigator method of the same name with
 * the same arguments.
 */
package app.profile;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import app.dialog.WindDialog;

import app.linestatus.LineStatus;

import flow.BaseFlow;

import navigation.Navigator2;

public class ProfileNavigatorHolder extends BaseFlow {
    /**
     * Not final, so it can be replaced after construction; all forwarding methods read it at call
     * time.
     */
    public ProfileNavigator navigator;

    @Inject
    public ProfileNavigatorHolder(@NonNull ProfileNavigator navigator) {
        this.navigator = navigator;
    }

    @NonNull
    @Override
    public Navigator2 getNavigator() {
        // This compiles only because ProfileNavigator, through BaseNavigator, is a Navigator2.
        return navigator;
    }

    public void showDisableTrafficConfirm(@NonNull WindDialog.OnDialogActionListener listener) {
        navigator.showDisableTrafficConfirm(listener);
    }

    public void showDisableTrafficDetailConfirm(@NonNull WindDialog.OnDialogActionListener listener) {
        navigator.showDisableTrafficDetailConfirm(listener);
    }

    public void showTrafficConfirm(@NonNull WindDialog.OnDialogActionListener listener) {
        navigator.showTrafficConfirm(listener);
    }

    public void showTrafficDetailConfirm(@NonNull WindDialog.OnDialogActionListener listener) {
        navigator.showTrafficDetailConfirm(listener);
    }

    public void showTrafficHelp() {
        navigator.showTrafficHelp();
    }

    /**
     * Arguments are passed through in this order; the navigator reorders them for
     * QuanedexEmailFragment.
     */
    public void showAddressStatus(String address, boolean active, LineStatus status) {
        navigator.showAddressStatus(address, active, status);
    }

    public void showEmailStatus(String email, String address, LineStatus status) {
        // Email comes first here and stays first all the way to QuanedexDeactivationFragment.
        navigator.showEmailStatus(email, address, status);
    }

    public void showTrafficSuccess() {
        navigator.showTrafficSuccess();
    }
}
