/*
 * Handles the buttons of the login-error dialog that LoginFragment builds. The negative button
 * starts sign-up with the same steps as startRegistration: it resets session state, sets
 * onboarding type 1 and clears the register result. The positive button runs no code.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import api.request.SessionState;

import it.wind.valvoNix.helpers.wind.WindDialog;

class LoginFragmentDialogListener implements WindDialog.WindDialogListener {
    final LoginFragment loginFragment;

    LoginFragmentDialogListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void positiveClick(boolean isCheckActive, String textInput) {

    }

    @Override
    public void negativeClick(boolean isCheckActive, String textInput) {
        SessionState.getInstance().resetInstance();
        SessionState.getInstance().setOnBoardingType(1);
        loginFragment.mViewModel.getRegisterLiveData().setValue(null);
        loginFragment.mViewModel.goToSignUp();
    }
}
