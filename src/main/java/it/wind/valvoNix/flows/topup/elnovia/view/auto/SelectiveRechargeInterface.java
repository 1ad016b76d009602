package it.wind.valvoNix.flows.topup.elnovia.view.auto;

import androidx.annotation.NonNull;

import it.wind.valvoNix.helpers.wind.WindDialog;

/**
 * Callbacks of the "selective recharge" notice, shown when a line of a multi-SIM account that is
 * not signed in with its own credentials tries to edit the automatic top-up: the screen shows the
 * popup, and its buttons lead to the sign-up (positive) or back (negative).
 */
public interface SelectiveRechargeInterface {

    void openSelectiveRechargePopUp(@NonNull WindDialog selectiveRechargePopUp);

    void positiveClick();

    void negativeClick();
}
