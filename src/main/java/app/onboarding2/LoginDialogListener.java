/*
 * Listener for the wrong-credentials dialog shown by LoginFragment: confirm does nothing here,
 * while cancel repeats LoginFragment.onRegistrationClick, resetting SessionState, setting
 * onboarding type 1, clearing the registration result and going to registration.
 */
package app.onboarding2;

import api.request.SessionState;

import app.dialog.WindDialog;

public class LoginDialogListener implements WindDialog.OnDialogActionListener {

    private final LoginFragment loginFragment;

    public LoginDialogListener(LoginFragment fragment) {
        this.loginFragment = fragment;
    }


    @Override
    public void onConfirm(boolean value, String args) {
    }

    @Override
    public void onCancel(boolean value, String args) {
        SessionState.getInstance().resetInstance();
        SessionState.getInstance().setOnBoardingType(1);
        loginFragment.viewModel.getRegistrationResult().setValue(null);
        loginFragment.viewModel.goToRegistration();
    }
}
