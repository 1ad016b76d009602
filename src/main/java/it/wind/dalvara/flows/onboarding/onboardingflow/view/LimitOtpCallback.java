package it.wind.dalvara.flows.onboarding.onboardingflow.view;

import app.dialog.WindDialog;

/**
 * Confirm action for ERR-OTP-04 during login: closes the whole flow, back to a new login screen.
 */
class LimitOtpCallback implements WindDialog.OnDialogActionListener {
    private final OnBoardingOtpVerifyFragment fragment;

    LimitOtpCallback(OnBoardingOtpVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        fragment.viewModel.restartFlowForced(true);
    }
}
