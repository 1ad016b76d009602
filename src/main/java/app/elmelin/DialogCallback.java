/*
 * Passes the sign-in dialog's buttons to the controller's selective-recharge listener. Confirm
 * calls onSignInClicked and cancel calls onBackClicked. The checkbox and text values are ignored.
 */
package app.elmelin;

import app.dialog.WindDialog;

public class DialogCallback implements WindDialog.OnDialogActionListener {

    public final ElmeLinController controller;

    public DialogCallback(final ElmeLinController controller) {
        this.controller = controller;
    }

    @Override
    public void onConfirm(boolean dialogCheckbox, String dialogEditTextValue) {
        controller.selectiveRechargeListener.onSignInClicked();
    }

    @Override
    public void onCancel(boolean dialogCheckbox, String dialogEditTextValue) {
        controller.selectiveRechargeListener.onBackClicked();
    }
}
