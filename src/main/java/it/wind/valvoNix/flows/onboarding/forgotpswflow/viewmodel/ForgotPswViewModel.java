/*
 * Backs the forgot-password screens. It passes recovery requests to WindManager and returns its
 * LiveData, sends navigation and dialogs through the ForgotPswCoordinator child of the root
 * coordinator, and records analytics events. Screens call a step-one method to request a code,
 * then a step-two method with the code set as the pin. On success the dashboard dialog appears,
 * and its positive button switches the app to the onboarding flow. The noSms flag from callers
 * chooses the customer-id or mobile variant of events and sign-up parameters.
 */
package it.wind.valvoNix.flows.onboarding.forgotpswflow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.arch.ForgotPswCoordinator;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.helpers.wind.WindDialogListenerHelper;
import it.wind.valvoNix.windmanager.WindManager;
import it.wind.valvoNix.windmanager.data.WindResponse;
import app.recovery.RecoverCredentialsInfo;
import app.model2.LightLine;

public class ForgotPswViewModel extends ViewModel {

    @NonNull
    private WindManager mWindManager;
    @NonNull
    private RootCoordinator mRootCoordinator;
    @NonNull
    private AnalyticsManager mAnalyticsManager;
    @NonNull
    private ForgotPswCoordinator mCoordinator;

    public ForgotPswViewModel(@NonNull WindManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator coordinator) {
        mWindManager = windManager;
        mRootCoordinator = coordinator;
        mAnalyticsManager = analyticsManager;

        // Looked up once here and kept for the view model's lifetime; each navigation method below
        // goes through it.
        mCoordinator = mRootCoordinator.getChildCoordinator(ForgotPswCoordinator.class);
    }

    /**
     * Each recover method returns WindManager's LiveData unchanged, and callers observe it for the
     * result.
     */
    @NonNull
    public LiveData<WindResponse<RecoverCredentialsInfo>> recoverCustomerIdStep1(@NonNull RecoverCredentialsInfo model) {
        return mWindManager.recoverCustomerIdStep1(model);
    }

    /**
     * Not tied to one request: ForgotPswStep2Fragment observes it and ends the flow when a
     * response without an error arrives.
     */
    @NonNull
    public LiveData<WindResponse<RecoverCredentialsInfo>> getRecoverCredentialsInfo() {
        return mWindManager.getRecoverCredentialsInfo();
    }

    @NonNull
    public LiveData<WindResponse<RecoverCredentialsInfo>> recoverCustomerIdStep2(@NonNull RecoverCredentialsInfo model) {
        return mWindManager.recoverCustomerIdStep2(model);
    }

    @NonNull
    public LiveData<WindResponse<RecoverCredentialsInfo>> recoverMobileStep2(@NonNull RecoverCredentialsInfo model) {
        return mWindManager.recoverMobileStep2(model);
    }

    @NonNull
    public LiveData<WindResponse<RecoverCredentialsInfo>> recoverMobileStep1(@NonNull RecoverCredentialsInfo model) {
        return mWindManager.recoverMobileStep1(model);
    }

    public void showError(@NonNull String message) {
        mCoordinator.showError(message);
    }

    public void setForgotPswLikeCurrentItem() {
        mWindManager.setCurrentMenuItem(RootCoordinator.Route.FORGOT_PSW);
    }

    public void showRecoverStep2(boolean noSMS, @NonNull RecoverCredentialsInfo recoverCredentialsInfo) {
        mCoordinator.goToRecoverStep2(noSMS, recoverCredentialsInfo);
    }

    public void showRecoverNoSmsStep() {
        mCoordinator.goToRecoverNoSmsStep();
    }

    /**
     * Only the positive button has its own action, switching the root to the onboarding route. The
     * other buttons pass this listener to WindDialogListenerHelper.
     */
    public void goToOnBoarding(boolean noSms) {
        mCoordinator.goToDashboard(noSms, new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick() {
                mRootCoordinator.switchFlowByItem(RootCoordinator.Route.ON_BOARDING);
            }

            @Override
            public void confirmClick() {
                WindDialogListenerHelper.handleConfirmClick(this);
            }

            @Override
            public void negativeClick() {
                WindDialogListenerHelper.handleNegativeClick(this);
            }

            @Override
            public void neutralClick() {
                WindDialogListenerHelper.handleNeutralClick(this);
            }

            @Override
            public void neutralClickCheckBoxSelected(boolean checked) {
                WindDialogListenerHelper.handleNeutralClickCheckBoxSelected(this, checked);
            }
        });
    }

    /**
     * Given as the callback to showRecoverPasswordOk, so the success dialog leads back to the
     * onboarding route.
     */
    private void showLogin() {
        mRootCoordinator.switchFlowByItem(RootCoordinator.Route.ON_BOARDING);
    }

    public void showRecoverPasswordOk(@NonNull String msisdn) {
        mCoordinator.showRecoverPasswordOk(msisdn, this::showLogin);
    }

    public void showRecoverPasswordGenericKo() {
        mCoordinator.showRecoverPasswordGenericKo();
    }

    public void showRecoverPasswordKoWithMessage(@NonNull String message) {
        mCoordinator.showRecoverPasswordKoWithMessage(message);
    }

    public void showRecoverPasswordInvalidCodeKo() {
        mCoordinator.showRecoverPasswordInvalidCodeKo();
    }

    /**
     * Does nothing when the coordinator has no flow listener set.
     */
    public void completeForgotPswFlow() {
        if (mCoordinator.getFlowListener() != null) {
            mCoordinator.getFlowListener().onFlowCompleted();
        }
    }

    /**
     * Sign-up offer for a mobile number. On confirm, the number becomes the LightLine line id with
     * noSms false and is passed to the sign-up route.
     */
    public void goToSignUp(@NonNull String pNumber) {
        mCoordinator.showUserNotRegistered(new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick() {
                LightLine lightLine = new LightLine();
                lightLine.setLineId(pNumber);
                lightLine.setNoSms(false); // nel senza sms fa un altro giro
                mRootCoordinator.switchFlowByItemWithFlowParam(RootCoordinator.Route.SIGN_UP, lightLine);
            }

            @Override
            public void confirmClick() {
                WindDialogListenerHelper.handleConfirmClick(this);
            }

            @Override
            public void negativeClick() {
                WindDialogListenerHelper.handleNegativeClick(this);
            }

            @Override
            public void neutralClick() {
                WindDialogListenerHelper.handleNeutralClick(this);
            }

            @Override
            public void neutralClickCheckBoxSelected(boolean checked) {
                WindDialogListenerHelper.handleNeutralClickCheckBoxSelected(this, checked);
            }
        });
    }

    /**
     * Sign-up offer for the no-SMS path: the customer code and tax code go into the LightLine with
     * noSms true.
     */
    public void goToSignUp(@NonNull String customerCode, @NonNull String taxCode) {
        mCoordinator.showUserNotRegistered(new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick() {
                LightLine lightLine = new LightLine();
                lightLine.setCustomerId(customerCode);
                lightLine.setSsnOrVatCode(taxCode);
                lightLine.setNoSms(true);
                mRootCoordinator.switchFlowByItemWithFlowParam(RootCoordinator.Route.SIGN_UP, lightLine);
            }

            @Override
            public void confirmClick() {
                WindDialogListenerHelper.handleConfirmClick(this);
            }

            @Override
            public void negativeClick() {
                WindDialogListenerHelper.handleNegativeClick(this);
            }

            @Override
            public void neutralClick() {
                WindDialogListenerHelper.handleNeutralClick(this);
            }

            @Override
            public void neutralClickCheckBoxSelected(boolean checked) {
                WindDialogListenerHelper.handleNeutralClickCheckBoxSelected(this, checked);
            }
        });
    }

    public void trackForgotPasswordStepOneScreen() {
        final AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RESET_PASSWORD_STEP)
                .addStepTypeParam(AnalyticsParameter.StepType.STEP_1)
                .build();

        mAnalyticsManager.trackEvent(event);
    }

    /**
     * For example, noSms true logs RESET_PASSWORD_NO_SMS_STEP with STEP_2. noSms false logs
     * RESET_PASSWORD_STEP with STEP_2, the same event type step one uses.
     */
    public void trackForgotPasswordStepTwoScreen(boolean noSms) {
        final AnalyticsEvent event = noSms
                ? new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RESET_PASSWORD_NO_SMS_STEP)
                .addStepTypeParam(AnalyticsParameter.StepType.STEP_2).build()
                : new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RESET_PASSWORD_STEP)
                .addStepTypeParam(AnalyticsParameter.StepType.STEP_2).build();

        mAnalyticsManager.trackEvent(event);
    }

    public void trackForgotPasswordNoSMSStepOneScreen() {
        final AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RESET_PASSWORD_NO_SMS_STEP)
                .addStepTypeParam(AnalyticsParameter.StepType.STEP_1)
                .build();

        mAnalyticsManager.trackEvent(event);
    }

    /**
     * result maps to OK or KO, and noSms picks the event type. For example, (false, true) logs
     * RESET_PASSWORD_NO_SMS_RESULT with KO, as the step-two screen does after a failed customer-id
     * response.
     */
    public void trackForgotPasswordSuccess(boolean result, boolean noSms) {
        AnalyticsParameter.Result analyticsParameterResult = result
                ? AnalyticsParameter.Result.OK
                : AnalyticsParameter.Result.KO;

        final AnalyticsEvent event = noSms
                ? new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RESET_PASSWORD_NO_SMS_RESULT)
                .addResultParam(analyticsParameterResult)
                .build()
                : new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.RESET_PASSWORD_RESULT)
                .addResultParam(analyticsParameterResult)
                .build();

        mAnalyticsManager.trackEvent(event);
    }
}
