/*
 * Host callbacks for the sign-in dialog: showing it, and handling its sign-in or back choice.
 */
package app.elmelin;

import app.dialog.WindDialog;

import org.jetbrains.annotations.NotNull;

public interface SelectiveRechargeListener {

    void onSignInClicked();

    void onBackClicked();

    void onDialogEvent(@NotNull WindDialog windDialog);

}
