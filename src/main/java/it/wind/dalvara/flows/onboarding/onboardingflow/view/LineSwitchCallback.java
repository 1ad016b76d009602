/*
 * Listener for the ERR-CHECK-08 dialog built in handleEmailCheckResult. Confirm resets
 * SessionState to onboarding type 1 and restarts account creation. Cancel resets it to type 0 and
 * restarts login for the stored line.
 */
package it.wind.dalvara.flows.onboarding.onboardingflow.view;

import api.request.SessionState;
import app.dialog.WindDialog;

class LineSwitchCallback implements WindDialog.OnDialogActionListener {
    private final OnBoardingOtpVerifyFragment fragment;
    private final String lineId;

    LineSwitchCallback(OnBoardingOtpVerifyFragment fragment, final String lineId) {
        this.fragment = fragment;
        this.lineId = lineId;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        SessionState.getInstance().resetInstance();
        SessionState.getInstance().setOnBoardingType(1);
        fragment.viewModel.restartCreateAccount();
    }

    @Override
    public void onCancel(boolean checked, String editTextValue) {
        // requestOtp runs before the reset, and lineId is held in this object, so the reset cannot
        // lose it. The username is set to the line id because type-0 verification in
        // onLoginClicked reads the username.
        fragment.viewModel.requestOtp(lineId);
        SessionState.getInstance().resetInstance();
        SessionState.getInstance().setOnBoardingType(0);
        SessionState.getInstance().setLineId(lineId);
        SessionState.getInstance().setUsername(lineId);
        fragment.viewModel.restartLogin();
    }
}
