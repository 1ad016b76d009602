/*
 * Dialog listener in which both buttons clear the view model's hard-migration-shown flag. Confirm
 * asks the view model to switch to the next line update and calls proceed() only when that call
 * reports that no dialog was shown. Cancel finishes the activity.
 */
package it.wind.dalvara.flows.main.view;

import it.wind.valvoNix.flows.main.view.MainActivity;

import app.dialog.WindDialog;

class RetryCallback implements WindDialog.OnDialogActionListener {

    private final MainActivity activity;

    RetryCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        MainActivity.getViewModel(activity).setHardMigrationShown(false);
        boolean isDialogShown = MainActivity.getViewModel(activity).switchNextLineUpdate();
        if (!isDialogShown) {
            MainActivity.getViewModel(activity).proceed();
        }
    }

    @Override
    public void onCancel(boolean checked, String editTextValue) {
        MainActivity.getViewModel(activity).setHardMigrationShown(false);
        activity.finish();
    }
}
