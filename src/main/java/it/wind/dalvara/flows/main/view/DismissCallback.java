/*
 * Dialog listener whose confirm action only dismisses the dialog that the builder's create()
 * returns. The activity's flags and view model are left untouched.
 */
package it.wind.dalvara.flows.main.view;

import it.wind.valvoNix.flows.main.view.MainActivity;

import app.dialog.WindDialog;

class DismissCallback implements WindDialog.OnDialogActionListener {
    private final MainActivity activity;
    private final WindDialog.DialogBuilder builder;

    DismissCallback(MainActivity activity, WindDialog.DialogBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        builder.create().dismiss();
    }
}
