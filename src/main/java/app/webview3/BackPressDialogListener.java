/*
 * Handles the actions of the error dialog that WindayFragment posts when the SSO value arrives as
 * a Failure. Confirming asks the fragment's activity to go back. Every other action is passed,
 * with this listener and its arguments, to the matching static method on DialogCallbacks.
 */
package app.webview3;

import app.dialog.WindDialog;
import app.dialog.DialogCallbacks;

public class BackPressDialogListener implements WindDialog.OnDialogActionListener {
    private final WindayFragment windayFragment;

    public BackPressDialogListener(WindayFragment windayFragment) {
        this.windayFragment = windayFragment;
    }

    @Override
    public void onItemSelected(Object obj) {
        DialogCallbacks.onItemSelected(this, obj);
    }

    @Override
    public void onClose(boolean linkClicked, String validatePayload) {
        DialogCallbacks.onClose(this, linkClicked, validatePayload);
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        // Only action handled here rather than forwarded; checked and editTextValue are ignored.
        windayFragment.getArchActivity().onBackPressed();
    }

    @Override
    public void onCancel(boolean linkClicked, String validatePayload) {
        DialogCallbacks.onCancel(this, linkClicked, validatePayload);
    }

    @Override
    public void onLinkClicked(boolean linkClicked, String cancelPayload) {
        DialogCallbacks.onLinkClicked(this, linkClicked, cancelPayload);
    }
}
