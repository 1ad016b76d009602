/*
 * Confirm presses back through requireActivity(), which throws IllegalStateException if the
 * fragment is detached; handleOtpVerifyError uses it for ERR-AUTH-01 and ERR-CHECK-07.
 */
package it.wind.dalvara.flows.onboarding.onboardingflow.view;

import app.dialog.WindDialog;

class GenericOkBackCallback implements WindDialog.OnDialogActionListener {
    private final OnBoardingOtpVerifyFragment fragment;

    GenericOkBackCallback(OnBoardingOtpVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        fragment.requireActivity().onBackPressed();
    }
}
