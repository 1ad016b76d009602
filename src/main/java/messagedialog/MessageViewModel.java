package messagedialog;

import androidx.annotation.NonNull;

import flow.BaseFlow;

import javax.inject.Inject;

import navigation.Navigator2;

/**
 * Flow that forwards each dialog request unchanged to the injected MessageNavigator, which it also
 * returns from getNavigator.
 */
public class MessageViewModel extends BaseFlow {


    public MessageNavigator navigator;

    @Inject
    public MessageViewModel(@NonNull final MessageNavigator navigator) {
        this.navigator = navigator;
    }

    @NonNull
    @Override
    public Navigator2 getNavigator() {
        return navigator;
    }


    /**
     * Unlike the other two, this dialog does not navigate back when confirmed.
     */
    public void showError(@NonNull final String message) {
        navigator.showGenericError(message);
    }

    public void showMessageDialog(String title, String message) {
        navigator.showDialog(title, message);
    }
    public void showMessageDialogWithButton(String title, String message, String buttonMessage) {
        navigator.showDialogWithButton(title, message, buttonMessage);
    }


}
