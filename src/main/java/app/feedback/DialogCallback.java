package app.feedback;

import qo.d_2;

/**
 * Clicks, cancellation and dismissal arrive through separate methods, so an implementation must
 * handle all three.
 */
public interface DialogCallback {

    void onButtonClick(@d_2 DialogButton button);

    void onCancel();

    void onDismiss();
}
