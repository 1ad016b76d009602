/*
 * Handles the two buttons of the wrong-credentials dialog shown by InsertPasswordFragment: both
 * first empty the password field, then confirm goes back through the activity while cancel resets
 * the session and switches to registration.
 */
package app.onboarding2;

import api.request.SessionState;

import app.dialog.WindDialog;

public class InsertPasswordDialogListener implements WindDialog.OnDialogActionListener {

    private final InsertPasswordFragment fragment;

    public InsertPasswordDialogListener(InsertPasswordFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onConfirm(boolean value, String args) {
        fragment.onInitialized();
        fragment.getArchActivity().onBackPressed();
    }

    @Override
    public void onCancel(boolean value, String args) {
        fragment.onInitialized();
        SessionState.getInstance().resetInstance();
        SessionState.getInstance().setOnBoardingType(1);
        // Resets the shared registration result to null before navigating, the same steps
        // LoginFragment.onRegistrationClick takes.
        fragment.viewModel.getRegistrationResult().setValue(null);
        fragment.viewModel.goToRegistration();
    }
}
