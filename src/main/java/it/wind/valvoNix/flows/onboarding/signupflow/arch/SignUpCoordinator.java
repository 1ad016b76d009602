/*
 * Routes sign-up flow requests to the injected SignUpNavigator, which is its only state. Each goTo
 * or show method forwards its arguments unchanged to one navigator method. getNavigator exposes
 * the same navigator to BaseCoordinator.
 */
package it.wind.valvoNix.flows.onboarding.signupflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;
import it.wind.valvoNix.helpers.wind.WindDialog;
import app.model5.SocialInfo;
import app.account2.SignUpInfo;

import javax.inject.Inject;

public class SignUpCoordinator extends BaseCoordinator {

    private SignUpNavigator mNavigator;

    @Inject
    public SignUpCoordinator(@NonNull SignUpNavigator navigator){
        mNavigator = navigator;
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }

    public void goToCommercialInfo() {
        mNavigator.showCommercialInfo();
    }

    public void goToConfirmationCodeSignUp(@NonNull SignUpInfo signUpInfo) {
        mNavigator.showConfirmationCodeSignUp(signUpInfo);
    }

    public void goToFacebookSignUp() {
        mNavigator.showFacebookSignUp();
    }

    /**
     * The dialog only shows a message; moving on to the forgot-password screen depends on what the
     * listener does when its button is pressed.
     */
    public void goToForgotPsw(@NonNull WindDialog.WindDialogListener listener) {
        mNavigator.showDialogAndGoToForgotPsw(listener);
    }

    public void goToCompleteSignUp(@NonNull SignUpInfo signUpInfo, boolean informativa) {
        mNavigator.showCompleteSignUp(signUpInfo, informativa);
    }

    public void goToPrivacy() {
        mNavigator.showPrivacy();
    }

    public void goToSmsNotAvailableSignUp() {
        mNavigator.showSmsNotAvailableSignUp();
    }

    public void showError(@NonNull String errorMsg) {
        mNavigator.showError(errorMsg);
    }

    /**
     * Overload that passes the SocialInfo on, selecting the navigator variant built from that
     * social account instead of the no-argument screen.
     */
    public void goToSmsNotAvailableSignUp(SocialInfo socialInfo) {
        mNavigator.showSmsNotAvailableSignUp(socialInfo);
    }
}
