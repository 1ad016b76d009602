/*
 * Listener for the invalid-password error dialog raised by ChangePswFragment. Confirming empties
 * both password fields, and every other callback is passed to DialogCallbacks.
 */
package profile;

import androidx.annotation.Nullable;

import app.dialog.DialogCallbacks;
import app.dialog.WindDialog;

public class ChangePswFragmentListener implements WindDialog.OnDialogActionListener {

    /**
     * The fragment's edit texts must already be bound, because onConfirm writes to them directly.
     */
    public final ChangePswFragment fragment;

    public ChangePswFragmentListener(final ChangePswFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(Object selected) {
        DialogCallbacks.onItemSelected(this, selected);
    }

    @Override
    public void onClose(boolean dismissed, String code) {
        DialogCallbacks.onClose(this, dismissed, code);

    }

    @Override
    public void onConfirm(boolean checked, @Nullable String editTextValue) {
        // setText fires the fragment's text watchers, so refreshRequirements re-runs on the
        // now-empty password and updates the rule icons and save button.
        fragment.newPasswordEditText.setText("");
        fragment.confirmPasswordEditText.setText("");
    }

    @Override
    public void onCancel(boolean dismissed, String code) {
        DialogCallbacks.onCancel(this, dismissed, code);
    }

    @Override
    public void onLinkClicked(boolean title, String url) {
        DialogCallbacks.onLinkClicked(this, title, url);
    }
}
