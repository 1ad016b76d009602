/*
 * Dialog listener whose confirm presses back on the fragment's arch activity; handleOtpVerifyError
 * attaches it to the ERR-OTP-02 expired-code dialog during login.
 */
package it.wind.dalvara.flows.onboarding.onboardingflow.view;

import app.dialog.WindDialog;

class ExpiredOtpBackCallback implements WindDialog.OnDialogActionListener {
    private final OnBoardingOtpVerifyFragment fragment;

    ExpiredOtpBackCallback(OnBoardingOtpVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        fragment.getArchActivity().onBackPressed();
    }
}
