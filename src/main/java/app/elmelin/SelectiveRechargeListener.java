package app.elmelin;

import app.dialog.WindDialog;

import qo.d_2;

/**
 * Receives the built sign-in dialog to show, then its two button taps.
 */
public interface SelectiveRechargeListener {

    void onSignInClicked();

    void onBackClicked();

    void onDialogEvent(@d_2 WindDialog windDialog);

}
