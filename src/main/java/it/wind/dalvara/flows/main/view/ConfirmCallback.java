/*
 * Dialog listener for a confirm action. It clears the activity's error-dialog-shown flag through
 * MainActivity.setErrorDialogShown, then dismisses the dialog that the builder's create() returns.
 */
package it.wind.dalvara.flows.main.view;

import it.wind.valvoNix.flows.main.view.MainActivity;

import app.dialog.WindDialog;

class ConfirmCallback implements WindDialog.OnDialogActionListener {
    private final MainActivity activity;
    private final WindDialog.DialogBuilder builder;

    ConfirmCallback(MainActivity activity, WindDialog.DialogBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        MainActivity.setErrorDialogShown(activity, false);
        builder.create().dismiss();
    }
}
