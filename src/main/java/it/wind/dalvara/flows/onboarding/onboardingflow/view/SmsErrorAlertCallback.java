package it.wind.dalvara.flows.onboarding.onboardingflow.view;

import app.dialog.WindDialog;

/**
 * Confirm action for ERR-SMS-01 during login: closes the whole flow, back to a new login screen.
 */
class SmsErrorAlertCallback implements WindDialog.OnDialogActionListener {
    private final OnBoardingOtpVerifyFragment fragment;

    SmsErrorAlertCallback(OnBoardingOtpVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        fragment.viewModel.restartFlowForced(true);
    }
}
