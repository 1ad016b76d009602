package app.settings2;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import app.dialog.WindDialog;

import flow.BaseFlow;
import navigation.Navigator2;

/**
 * Settings flow facade. Its actions forward to SettingsNavigator.
 */
public class SettingsCoordinator extends BaseFlow {

    public SettingsNavigator navigator;

    @Inject
    public SettingsCoordinator(@NonNull final SettingsNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    @NonNull
    public Navigator2 getNavigator() {
        return navigator;
    }

    /**
     * listener must be non-null. A null or empty message makes the navigator show its default
     * locked text.
     */
    public void showLockedMessage(String message,@NonNull WindDialog.OnDialogActionListener listener) {
        navigator.showMessageDialog(message,listener);
    }

    /**
     * The hidden debug detail of the privacy screen: the PushCamp NID.
     */
    public void showPrivacyDetail() {
        navigator.showPrivacyDetail();
    }

}
