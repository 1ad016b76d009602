/*
 * Positive-only dialog listener on MainActivity. The click resets the activity's
 * isErrorDialogDisplayed flag, then dismisses through the builder this listener was created with.
 */
package it.wind.valvoNix.flows.main.view;

import it.wind.valvoNix.helpers.wind.WindDialog;

class MainActivity$6
        implements WindDialog.WindDialogListener {
    final MainActivity activity;
    final WindDialog.Builder alert;

    MainActivity$6(MainActivity activity, WindDialog.Builder builder) {
        this.activity = activity;
        this.alert = builder;
    }

    @Override
    public void positiveClick(boolean isPositive, String fragmentNameDialog) {
        this.activity.isErrorDialogDisplayed = false;
        this.alert.build().dismiss();
    }

}
