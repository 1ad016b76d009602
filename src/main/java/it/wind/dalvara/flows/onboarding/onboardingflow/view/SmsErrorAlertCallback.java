package it.wind.dalvara.flows.onboarding.onboardingflow.view;

import dialog.ActionDialog;

/**
 * Confirm action for ERR-SMS-01 during login: closes the whole flow with closeFlow(true).
 */
class SmsErrorAlertCallback implements ActionDialog.OnDialogActionListener {
    private final OnBoardingOtpVerifyFragment fragment;

    SmsErrorAlertCallback(OnBoardingOtpVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        fragment.viewModel.closeFlow(true);
    }
}
