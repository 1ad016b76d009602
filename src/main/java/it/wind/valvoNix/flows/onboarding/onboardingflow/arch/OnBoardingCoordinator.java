/*
 * Gives the onboarding screens one object for moving between steps and showing dialogs, and
 * forwards every call to the OnBoardingNavigator it receives at construction. The coordinator
 * keeps no state beyond that navigator and decides nothing itself, so what each step or dialog
 * does lives in the navigator. getNavigator returns the same navigator object to BaseCoordinator
 * as the base Navigator type.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.arch;

import androidx.annotation.NonNull;

import app.model2.UserProfile2;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

import javax.inject.Inject;

public class OnBoardingCoordinator extends BaseCoordinator {

    /**
     * This is the only field, and every method below reads it.
     */
    private OnBoardingNavigator mNavigator;

    @Inject
    public OnBoardingCoordinator(@NonNull OnBoardingNavigator navigator) {

        mNavigator = navigator;
    }

    @NonNull
    @Override
    public Navigator getNavigator() {

        // This is the same object the goTo and show methods call, so base-class code and this
        // class drive one navigator.
        return mNavigator;
    }

    public void goToOtpVerify() {

        mNavigator.goToOtpVerify();
    }

    public void goToInsertEmail() {

        mNavigator.goToInsertEmail();
    }

    public void goToVerifyEmail() {

        mNavigator.goToVerifyEmail();
    }

    public void goToInsertPassword() {

        mNavigator.goToInsertPassword();
    }

    public void goToResetEmail() {

        mNavigator.goToResetEmail();
    }

    public void goToResetPassword() {

        mNavigator.goToResetPassword();
    }

    public void goToFixLogin() {

        mNavigator.goToFixLogin();
    }

    public void goToCreatePassword() {

        mNavigator.goToCreatePassword();
    }

    public void goToSignUp() {

        mNavigator.goToSignUp();
    }

    public void goToNoSMS() {

        mNavigator.goToNoSMS();
    }

    public void goToEmailAlreadyUsed() {

        mNavigator.goToEmailAlreadyUsed();
    }

    public void goToSignUpLogged() {

        mNavigator.goToSignUpLogged();
    }

    /**
     * This is kept separate from a plain register step. Any difference in stack handling is up to
     * the navigator.
     */
    public void goToRegisterClearStack() {

        mNavigator.goToRegisterClearStack();
    }

    /**
     * This is a separate entry from goToOtpVerify. The coordinator forwards it unchanged, and any
     * difference comes from the navigator.
     */
    public void goToOtpVerifyClearStack() {

        mNavigator.goToOtpVerifyClearStack();
    }

    public void showEmailsDialog(List<String> emails) {

        // The list goes to the navigator unchecked, so null or empty lists are handled, or not, by
        // the navigator.
        mNavigator.showEmailsDialog(emails);
    }

    public void showError(@NonNull String msg) {

        // The first argument is always null here, so callers of this method can set only the
        // message. What null means is decided by the navigator.
        mNavigator.showError(null, msg);
    }

    public void showErrorCredential(WindDialog.WindDialogListener windDialogListener) {

        // The listener is passed through so the caller gets the dialog's callbacks.
        mNavigator.showErrorCredential(windDialogListener);
    }

    public void showStackError(UserProfile2 stackError) {

        // A UserProfile2 is what the navigator's stack-error display takes, and it is forwarded as
        // given.
        mNavigator.showStackError(stackError);
    }

    public void showErrorFraud(@NonNull String msg, WindDialog.WindDialogListener windDialogListener) {

        // Like showError, but both the message and the listener reach the navigator.
        mNavigator.showErrorFraud(msg, windDialogListener);
    }

    public void showLogin(boolean isLogged, String email) {

        // Both arguments are forwarded as given, and the email is not checked here.
        mNavigator.showLogin(isLogged, email);
    }
}
