/*
 * Thin facade for onboarding screens: every method passes its arguments straight to the injected
 * OnBoardingNavigator, which does the fragment and dialog work. getNavigator exposes that same
 * navigator to BaseFlow as its Navigator2.
 */
package app.onboarding;

import androidx.annotation.NonNull;

import app.model2.UserProfile2;

import app.dialog.WindDialog;

import flow.BaseFlow;

import java.util.List;

import javax.inject.Inject;

import navigation.Navigator2;

public class OnBoardingPresenter extends BaseFlow {

    /**
     * Set once by the injected constructor and used by every forwarding method.
     */
    public OnBoardingNavigator navigator;

    @Inject
    public OnBoardingPresenter(@NonNull OnBoardingNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Returns the same OnBoardingNavigator instance that all the show methods call.
     */
    @NonNull
    @Override
    public Navigator2 getNavigator() {
        return navigator;
    }

    /**
     * foceRecreate is passed through unchanged; a null userEmail gives a login screen with no
     * email argument.
     */
    public void showLogin(boolean foceRecreate, String userEmail) {
        navigator.showLogin(foceRecreate, userEmail);
    }

    public void showConfirm() {
        navigator.showConfirm();
    }

    public void showIntro() {
        navigator.showIntro();
    }

    public void showIntroView() {
        navigator.showIntroView();
    }

    public void replaceWithIntroView() {
        navigator.replaceWithIntroView();
    }

    /**
     * Passes a null title, so the navigator's dialog falls back to the app_name title.
     */
    public void showErrorDialog(@NonNull String errorMessage) {
        navigator.showErrorDialog(null, errorMessage);
    }

    public void showSuccess() {
        navigator.showSuccess();
    }

    public void replaceWithSuccess() {
        navigator.replaceWithSuccess();
    }

    public void showLoginInBackStack() {
        navigator.showLoginInBackStack();
    }

    public void showWelcome() {
        navigator.showWelcome();
    }

    public void showRegistration() {
        navigator.showRegistration();
    }

    public void showWelcomeFromStart() {
        navigator.showWelcomeFromStart();
    }

    public void showRecover() {
        navigator.showRecover();
    }

    public void showCredentialsError(WindDialog.OnDialogActionListener listener) {
        navigator.showCredentialsError(listener);
    }

    /**
     * An empty message is replaced by the navigator with the default fraud message.
     */
    public void showFraudError(final String errorMessage, WindDialog.OnDialogActionListener listener) {
        navigator.showFraudError(errorMessage, listener);
    }

    public void showTerms(boolean canGoBack) {
        navigator.showTerms(canGoBack);
    }

    public void showPrivacyInfo(boolean canGoBack) {
        navigator.showPrivacyInfo(canGoBack);
    }

    /**
     * Null or empty lists show nothing; the navigator decides between the single and multiple
     * email dialogs.
     */
    public void showRetrievedEmails(List<String> emails) {
        navigator.showRetrievedEmails(emails);
    }

    public void showPassword() {
        navigator.showPassword();
    }

    public void showResendOtp(WindDialog.OnDialogActionListener listener, boolean isSmsFlow) {
        navigator.showResendOtp(listener, isSmsFlow);
    }

    /**
     * The dialog appears only when the profile's available stacks are "NONE", and confirming it
     * finishes the activity.
     */
    public void showProfileError(UserProfile2 profileApp) {
        navigator.showProfileError(profileApp);
    }

    public void showPrivacy() {
        navigator.showPrivacy();
    }

    public void showEmailAlreadyUsed() {
        navigator.showEmailAlreadyUsed();
    }
}
