/*
 * Dialog listener whose confirm action finishes the splash fragment's host activity; the other
 * four callbacks pass themselves and their arguments to the shared DialogCallbacks handlers.
 * SplashFragment hands it over as the close-app action for a failed startup result.
 */
package app.splash;

import app.dialog.DialogCallbacks;
import app.dialog.WindDialog;

public class SplashCloseListener implements WindDialog.OnDialogActionListener {

    private final SplashFragment fragment;

    public SplashCloseListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(boolean b, String s) {
        fragment.getArchActivity().finish();
    }

    @Override
    public void onCancel(boolean b, String s) {
        DialogCallbacks.onCancel(this, b, s);
    }

    @Override
    public void onItemSelected(Object obj) {
        DialogCallbacks.onItemSelected(this, obj);
    }

    @Override
    public void onClose(boolean b, String s) {
        DialogCallbacks.onClose(this, b, s);
    }

    @Override
    public void onLinkClicked(boolean b, String s) {
        DialogCallbacks.onLinkClicked(this, b, s);
    }
}
