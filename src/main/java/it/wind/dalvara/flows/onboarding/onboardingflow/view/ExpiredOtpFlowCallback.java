/*
 * Dialog listener whose confirm presses back on the fragment's arch activity; handleOtpFlowResult
 * attaches it to the ERR-OTP-02 dialog for failures from observeNotifications.
 */
package it.wind.dalvara.flows.onboarding.onboardingflow.view;

import app.dialog.WindDialog;

class ExpiredOtpFlowCallback implements WindDialog.OnDialogActionListener {
    private final OnBoardingOtpVerifyFragment fragment;

    ExpiredOtpFlowCallback(OnBoardingOtpVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        fragment.getArchActivity().onBackPressed();
    }
}
