package it.wind.dalvara.flows.onboarding.onboardingflow.view;

import dialog.ActionDialog;

/**
 * Confirm action for an expired code during registration: triggers back navigation, leaving this
 * screen.
 */
class ExpiredOtpRegCallback implements ActionDialog.OnDialogActionListener {
    private final OnBoardingOtpVerifyFragment fragment;

    ExpiredOtpRegCallback(OnBoardingOtpVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        fragment.getArchActivity().onBackPressed();
    }
}
