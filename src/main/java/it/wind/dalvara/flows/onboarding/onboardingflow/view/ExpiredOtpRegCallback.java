/*
 * Dialog listener whose confirm presses back on the fragment's arch activity;
 * handleRegistrationResult attaches it to the ERR-OTP-02 expired-code dialog after registration.
 */
package it.wind.dalvara.flows.onboarding.onboardingflow.view;

import app.dialog.WindDialog;

class ExpiredOtpRegCallback implements WindDialog.OnDialogActionListener {
    private final OnBoardingOtpVerifyFragment fragment;

    ExpiredOtpRegCallback(OnBoardingOtpVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        fragment.getArchActivity().onBackPressed();
    }
}
