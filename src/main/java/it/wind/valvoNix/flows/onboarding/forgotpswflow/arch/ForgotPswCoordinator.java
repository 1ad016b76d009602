/*
 * Exposes the forgot-password screens and dialogs as coordinator actions and passes each call
 * straight to the injected ForgotPswNavigator. That same navigator is what getNavigator returns,
 * and it is the only state kept here.
 */
package it.wind.valvoNix.flows.onboarding.forgotpswflow.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;
import it.wind.valvoNix.helpers.wind.WindDialog;
import app.recovery.RecoverCredentialsInfo;

import javax.inject.Inject;

public class ForgotPswCoordinator extends BaseCoordinator {

    private ForgotPswNavigator mNavigator;

    @Inject
    public ForgotPswCoordinator(@NonNull ForgotPswNavigator navigator) {
        mNavigator = navigator;
    }


    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }

    /**
     * true picks the dialog built by showDialogAndGoToDashboardNoSms, which differs from the other
     * only in its message resource. Both hand the same listener to the OK button.
     */
    public void goToDashboard(boolean isNoSms, @NonNull WindDialog.WindDialogListener listener) {
        if(isNoSms){
            mNavigator.showDialogAndGoToDashboardNoSms(listener);
        }else{
            mNavigator.showDialogAndGoToDashboard(listener);
        }
    }

    public void goToRecoverNoSmsStep() {
        mNavigator.showRecoverNoSmsStep();
    }

    /**
     * oldFlow becomes the navigator's isNoSms argument, which is passed on to
     * ForgotPswStep2Fragment.newInstance.
     */
    public void goToRecoverStep2(boolean oldFlow, @NonNull RecoverCredentialsInfo info) {
        mNavigator.showRecoverStep2(oldFlow, info);
    }

    public void showError(@NonNull String message ) {
        mNavigator.showError(message);
    }

    public void showRecoverPasswordGenericKo() {
        mNavigator.showRecoverPasswordGenericKo();
    }

    public void showRecoverPasswordInvalidCodeKo() {
        mNavigator.showRecoverPasswordInvalidCodeKo();
    }

    public void showRecoverPasswordKoWithMessage(@NonNull String message) {
        mNavigator.showRecoverPasswordKoWithMessage(message);
    }

    public void showRecoverPasswordOk(@NonNull String message, @NonNull WindDialog.WindDialogDismissListener dismissListener) {
        mNavigator.showRecoverPasswordOk(message, dismissListener);
    }

    /**
     * Maps the not-registered case to the sign-up dialog, whose OK button reports to the given
     * listener.
     */
    public void showUserNotRegistered(@NonNull WindDialog.WindDialogListener listener) {
        mNavigator.showDialogToSignUp(listener);
    }
}
