package it.wind.dalvara.flows.onboarding.onboardingflow.view;

import app.dialog.WindDialog;

/**
 * Confirm action for ERR-OTP-04 from getOtpResult: closes the whole flow, back to a new login screen.
 */
class LimitOtpFlowCallback implements WindDialog.OnDialogActionListener {
    private final OnBoardingOtpVerifyFragment fragment;

    LimitOtpFlowCallback(OnBoardingOtpVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        fragment.viewModel.restartFlowForced(true);
    }
}
