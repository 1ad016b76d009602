package it.wind.dalvara.flows.onboarding.onboardingflow.view;

import dialog.ActionDialog;

/**
 * Confirm action for ERR-OTP-03 from getOtpResult: closes the whole flow with closeFlow(true).
 */
class RequiredMoreOtpFlowCallback implements ActionDialog.OnDialogActionListener {
    private final OnBoardingOtpVerifyFragment fragment;

    RequiredMoreOtpFlowCallback(OnBoardingOtpVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        fragment.viewModel.closeFlow(true);
    }
}
