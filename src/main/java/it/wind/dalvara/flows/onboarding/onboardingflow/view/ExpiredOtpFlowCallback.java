package it.wind.dalvara.flows.onboarding.onboardingflow.view;

import dialog.ActionDialog;

/**
 * Confirm action for an expired code from getOtpResult: triggers back navigation, leaving this
 * screen.
 */
class ExpiredOtpFlowCallback implements ActionDialog.OnDialogActionListener {
    private final OnBoardingOtpVerifyFragment fragment;

    ExpiredOtpFlowCallback(OnBoardingOtpVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        fragment.getArchActivity().onBackPressed();
    }
}
