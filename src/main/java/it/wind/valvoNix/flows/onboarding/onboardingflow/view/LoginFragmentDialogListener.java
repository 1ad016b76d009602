package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import g.a.a.p0.OnBoardingTracker;

import it.wind.valvoNix.helpers.wind.WindDialog;

/**
 * Listener for the ERR-AUTH-01 dialog. Positive (retry) does nothing here, and negative starts
 * registration the same way LoginFragment.startRegistration does.
 */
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
        OnBoardingTracker.getInstance().reset();
        OnBoardingTracker.getInstance().setStep(1);
        loginFragment.mViewModel.getRegisterLiveData().setValue(null);
        loginFragment.mViewModel.goToSignUp();
    }
}
