/*
 * Positive-only dialog listener. The click only dismisses through the stored builder and, unlike
 * the listener that clears isErrorDialogDisplayed, changes no activity state.
 */
package it.wind.valvoNix.flows.main.view;

import it.wind.valvoNix.helpers.wind.WindDialog;

class MainActivity$7
        implements WindDialog.WindDialogListener {
    final MainActivity activity;
    final WindDialog.Builder alert;

    MainActivity$7(MainActivity activity, WindDialog.Builder builder) {
        this.activity = activity;
        this.alert = builder;
    }

    @Override
    public void positiveClick(boolean isPositive, String fragmentNameDialog) {
        this.alert.build().dismiss();
    }

}
