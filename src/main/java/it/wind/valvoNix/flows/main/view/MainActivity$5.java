/*
 * Two-button listener for a MainActivity dialog. Both buttons first clear the view model's
 * hard-migration popup flag. Negative then calls performLogout(), and positive finishes the
 * activity, the reverse of the listener that finishes on negative.
 */
package it.wind.valvoNix.flows.main.view;

import it.wind.valvoNix.helpers.wind.WindDialog;

class MainActivity$5
        implements WindDialog.WindDialogListener {
    final MainActivity activity;

    MainActivity$5(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void negativeClick(boolean isPositive, String fragmentNameDialog) {
        this.activity.mViewModel.setPopupHardMigrationShown(false);
        this.activity.mViewModel.performLogout();
    }

    @Override
    public void positiveClick(boolean isPositive, String fragmentNameDialog) {
        this.activity.mViewModel.setPopupHardMigrationShown(false);
        this.activity.finish();
    }

}
