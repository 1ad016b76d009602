/*
 * Receives a dialog's button clicks, identified by DialogButton, along with its cancel and dismiss
 * events.
 */
package app.feedback;

import org.jetbrains.annotations.NotNull;

public interface DialogCallback {

    void onButtonClick(@NotNull DialogButton button);

    void onCancel();

    void onDismiss();
}
