/*
 * Dialog listener in which both buttons first clear the view model's hard-migration-shown flag.
 * Confirm then finishes the activity, while cancel lets the view model continue by calling
 * proceed().
 */
package it.wind.dalvara.flows.main.view;

import it.wind.valvoNix.flows.main.view.MainActivity;

import app.dialog.WindDialog;

class ExitCallback implements WindDialog.OnDialogActionListener {

    private final MainActivity activity;

    ExitCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        MainActivity.getViewModel(activity).setHardMigrationShown(false);
        activity.finish();
    }

    @Override
    public void onCancel(boolean checked, String editTextValue) {
        MainActivity.getViewModel(activity).setHardMigrationShown(false);
        MainActivity.getViewModel(activity).proceed();
    }
}
