package it.wind.dalvara.flows.onboarding.onboardingflow.view;

import app.dialog.WindDialog;

/**
 * Confirm clears the OTP input through getOtpInputLayout so the user can retype;
 * handleOtpFlowResult pairs it with the retry button for ERR-OTP-01.
 */
class WrongOtpRetryFlowCallback implements WindDialog.OnDialogActionListener {
    private final OnBoardingOtpVerifyFragment fragment;

    WrongOtpRetryFlowCallback(OnBoardingOtpVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        fragment.getOtpInputLayout().clear();
    }
}
