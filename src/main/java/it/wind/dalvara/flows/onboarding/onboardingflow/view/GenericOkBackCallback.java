package it.wind.dalvara.flows.onboarding.onboardingflow.view;

import dialog.ActionDialog;

/**
 * Confirm action for ERR-AUTH-01 and ERR-CHECK-07: triggers the activity's back handling, leaving
 * this screen.
 */
class GenericOkBackCallback implements ActionDialog.OnDialogActionListener {
    private final OnBoardingOtpVerifyFragment fragment;

    GenericOkBackCallback(OnBoardingOtpVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        fragment.requireActivity().onBackPressed();
    }
}
