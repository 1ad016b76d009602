/*
 * Flow object that exposes ScreenNavigator to BaseFlow and forwards each navigation or dialog
 * request to it unchanged. Dagger builds it through the @Inject constructor. Every method only
 * delegates, so preconditions such as the navigator having run startFlowContent come from
 * ScreenNavigator.
 */
package app.navigation4;

import android.app.Dialog;

import androidx.annotation.NonNull;

import app.dialog.WindDialog;
import flow.BaseFlow;
import navigation.Navigator2;

import javax.inject.Inject;

public class NavigatorViewModel extends BaseFlow {

    public final ScreenNavigator navigator;

    @Inject
    public NavigatorViewModel(@NonNull ScreenNavigator navigator) {
        this.navigator = navigator;
    }


    @NonNull
    @Override
    public Navigator2 getNavigator() {
        // Returns the same ScreenNavigator held in the field, seen by BaseFlow as a Navigator2.
        return navigator;
    }

    public void finishActivity(){
        navigator.finishActivity();
    }

    public void openService() {
        navigator.openService();
    }

    public void openAppStore() {
        navigator.openAppStore();
    }

    public void openNextScreen() {
        // Delegates to openMainScreen, which shows the insert-number fragment via replaceAndPopTo
        // with the splash fragment as pop target.
        navigator.openMainScreen();
    }

    public void showUrlDialog(String url, Dialog dialog) {
        navigator.showUrlDialog(url, dialog);
    }

    public void showErrorDialog(final String title, @NonNull final String message, @NonNull final WindDialog.OnDialogActionListener listener) {
        // The title is passed on as given; only message and listener are marked non-null here.
        navigator.showErrorDialog(title, message, listener);
    }

    public void showGenericErrorDialog(@NonNull final String message, @NonNull final WindDialog.OnDialogActionListener listener) {

        navigator.showGenericErrorDialog(message, listener);
    }

    public void showExitErrorDialog(String title, String errorMessage, WindDialog.OnDialogActionListener listener) {
        navigator.showExitErrorDialog(title, errorMessage, listener);
    }

    public void showDeleteAccountErrorDialog(WindDialog.OnDialogActionListener listener) {
        navigator.showDeleteAccountErrorDialog(listener);
    }

}
