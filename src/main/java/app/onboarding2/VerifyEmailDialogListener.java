/*
 * Listener for VerifyEmailFragment's login error dialog: its positive button sends the user to
 * login through the fragment's view model.
 */
package app.onboarding2;

import app.dialog.WindDialog;

public class VerifyEmailDialogListener implements WindDialog.OnDialogActionListener {

    private final VerifyEmailFragment fragment;

    public VerifyEmailDialogListener(VerifyEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean value, String args) {
        fragment.viewModel.goToLogin();
    }
}
