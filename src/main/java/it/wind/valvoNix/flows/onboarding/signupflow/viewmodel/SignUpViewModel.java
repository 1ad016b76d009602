/*
 * Backs the sign-up screens by passing account calls to WindManager, screen changes to
 * SignUpCoordinator, flow switches to RootCoordinator and analytics events to AnalyticsManager.
 * The constructor looks up the sign-up child coordinator once, and every navigation method then
 * uses that same instance. Only login and getSignUpInfoLiveData hand a result back, as LiveData
 * taken straight from WindManager. The tracking methods pick one of three event families (no-SMS,
 * social or standard) and add either a step or a result parameter before the event is sent.
 */
package it.wind.valvoNix.flows.onboarding.signupflow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator.Route;
import it.wind.valvoNix.flows.onboarding.signupflow.arch.SignUpCoordinator;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.helpers.wind.WindDialogListenerHelper;
import it.wind.valvoNix.windmanager.WindManager;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.model.main.Credential;
import app.model2.LightLine;
import it.wind.valvoNix.windmanager.model.main.Session;
import it.wind.valvoNix.windmanager.model.onboarding.FacebookCredential;
import app.model5.SocialInfo;
import app.account2.SignUpInfo;

import static it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent.AnalyticsEventType.SIGN_UP_NO_SMS;
import static it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent.AnalyticsEventType.SIGN_UP_NO_SMS_RESULT;
import static it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent.AnalyticsEventType.SIGN_UP_SOCIAL;
import static it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent.AnalyticsEventType.SIGN_UP_SOCIAL_RESULT;
import static it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent.AnalyticsEventType.SIGN_UP_STANDARD;
import static it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent.AnalyticsEventType.SIGN_UP_STANDARD_RESULT;
import static it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter.Result.KO;
import static it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter.Result.OK;
import static it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter.StepType.STEP_1;
import static it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter.StepType.STEP_2;

public class SignUpViewModel extends ViewModel {
    private WindManager mWindManager;
    private AnalyticsManager mAnalyticsManager;
    private RootCoordinator mRootCoordinator;
    /**
     * Child coordinator behind every show and goTo call; each navigation method uses it directly,
     * with no null check.
     */
    private SignUpCoordinator mCoordinator;

    public SignUpViewModel(@NonNull WindManager windManager,
                           @NonNull AnalyticsManager analyticsManager,
                           @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
        // Looked up here rather than on each call, so the view model keeps whichever
        // SignUpCoordinator the root returns at construction time.
        mCoordinator = mRootCoordinator.getChildCoordinator(SignUpCoordinator.class);
    }

    @NonNull
    private LightLine getLightLine(@NonNull SignUpInfo signUpInfo, boolean isNoSMS) {
        LightLine currentLightLine = new LightLine(
                signUpInfo,
                isNoSMS);
        return currentLightLine;
    }

    public void completeSignUp() {
        // When no flow listener is set, completing sign-up does nothing.
        if(mCoordinator.getFlowListener() != null) {
            mCoordinator.getFlowListener().onFlowCompleted();
        }
    }

    @NonNull
    public LiveData<WindResponse<SignUpInfo>> getSignUpInfoLiveData() {
        // Returns WindManager's LiveData itself, so observers see whatever WindManager posts
        // there.
        return mWindManager.getSignUpInfo();
    }

    public void goToForgotPsw(@NonNull SignUpInfo signUpInfo,
                              boolean isNoSMS) {
        // Only a positive click acts here: it switches the root to FORGOT_PSW, using the
        // signUpInfo and isNoSMS captured from this call. The other buttons are passed to
        // WindDialogListenerHelper along with this listener.
        mCoordinator.goToForgotPsw(new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick() {
                LightLine currentLightLine = getLightLine(signUpInfo, isNoSMS);
                mRootCoordinator.switchFlowByItemWithFlowParam(Route.FORGOT_PSW, currentLightLine);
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
            public void neutralClickCheckBoxSelected(boolean isCheckBoxSelected) {
                WindDialogListenerHelper.handleNeutralClickCheckBoxSelected(this, isCheckBoxSelected);
            }
        });
    }

    @NonNull
    public LiveData<WindResponse<Session>> login(@NonNull String username,
                                                 @NonNull String password) {
        // Wraps username and password in a Credential and returns WindManager's login result
        // unchanged.
        return mWindManager.login(new Credential(username, password));
    }

    /* Ritorna login relativa a SocialInfo */
    @NonNull
    public LiveData<WindResponse<Session>> login(@NonNull SocialInfo socialInfo) {
        // Only the token from socialInfo goes into the FacebookCredential; the other SocialInfo
        // fields are not read.
        return mWindManager.login(new FacebookCredential(socialInfo.getToken()));
    }

    /**
     * The four register methods pass signUpInfo unchanged to the matching WindManager call and
     * return nothing, so no result comes back through them.
     */
    public void registerEmailStep1(@NonNull SignUpInfo signUpInfo) {
        mWindManager.registerEmailStep1(signUpInfo);
    }

    public void registerEmailStep2(@NonNull SignUpInfo signUpInfo) {
        mWindManager.registerEmailStep2(signUpInfo);
    }

    public void registerMobileStep1(@NonNull SignUpInfo signUpInfo) {
        mWindManager.registerMobileStep1(signUpInfo);
    }

    public void registerMobileStep2(@NonNull SignUpInfo signUpInfo) {
        mWindManager.registerMobileStep2(signUpInfo);
    }

    public void saveSocialInfo(@NonNull String token) {
        // Passes only the token to connectFB, with its second argument fixed to false.
        mWindManager.connectFB(token, false);
    }

    /* Imposto il currentItem corretto */
    public void setSignUpLikeCurrentItem() {
        // Sets SIGN_UP as the current menu item in WindManager.
        mWindManager.setCurrentMenuItem(Route.SIGN_UP);
    }

    /**
     * Each show method below only forwards to the sign-up coordinator, which decides what is
     * displayed.
     */
    public void showCommercialInfo() {
        mCoordinator.goToCommercialInfo();
    }

    public void showCompleteSignUp(@NonNull SignUpInfo signUpInfo,
                                   boolean isNoSMS) {
        mCoordinator.goToCompleteSignUp(signUpInfo, isNoSMS);
    }

    public void showConfirmationCode(@NonNull SignUpInfo signUpInfo) {
        mCoordinator.goToConfirmationCodeSignUp(signUpInfo);
    }

    public void showError(@NonNull String error) {
        mCoordinator.showError(error);
    }

    public void showPrivacy() {
        mCoordinator.goToPrivacy();
    }

    public void showSmsNotAvailableSignUp() {
        mCoordinator.goToSmsNotAvailableSignUp();
    }

    public void showSmsNotAvailableSignUp(@NonNull SocialInfo socialInfo) {
        // Same screen as the overload above, but the social data is passed along to it.
        mCoordinator.goToSmsNotAvailableSignUp(socialInfo);
    }

    /* Traccio il caricamento di una schermata di Validazione della Sign Up */
    public void trackEnterValidationCodeScreen(boolean isNoSMS,
                                               boolean isSocial) {
        AnalyticsEvent event;
        AnalyticsEvent.Builder builder;
        // Social takes precedence. isNoSMS=true with isSocial=true gives SIGN_UP_SOCIAL, and only
        // isNoSMS=true with isSocial=false gives SIGN_UP_NO_SMS.
        if(isNoSMS && !isSocial) {
            builder = new AnalyticsEvent.Builder(SIGN_UP_NO_SMS);
        }
        else if(isSocial) {
            builder = new AnalyticsEvent.Builder(SIGN_UP_SOCIAL);
        }
        else {
            builder = new AnalyticsEvent.Builder(SIGN_UP_STANDARD);
        }

        // The validation screen is always tagged STEP_2; the step-one trackers use STEP_1.
        event = builder.addStepTypeParam(STEP_2).build();
        mAnalyticsManager.trackEvent(event);
    }

    /* Traccio l'esito della Sign Up */
    public void trackSignUpEnd(boolean isNoSMS,
                               boolean isSocial,
                               boolean isOk) {
        AnalyticsEvent event;
        AnalyticsEvent.Builder builder;
        // Same precedence as the step events, mapped to the RESULT types. For example,
        // isNoSMS=false, isSocial=false and isOk=false sends SIGN_UP_STANDARD_RESULT with KO.
        if(isNoSMS && !isSocial) {
            builder = new AnalyticsEvent.Builder(SIGN_UP_NO_SMS_RESULT);
        }
        else if(isSocial) {
            builder = new AnalyticsEvent.Builder(SIGN_UP_SOCIAL_RESULT);
        }
        else {
            builder = new AnalyticsEvent.Builder(SIGN_UP_STANDARD_RESULT);
        }

        if(isOk) {
            event = builder.addResultParam(OK).build();
        }
        else {
            event = builder.addResultParam(KO).build();
        }

        mAnalyticsManager.trackEvent(event);
    }

    /* Traccio il caricamento dello step 1 della Sign Up senza SMS o social */
    public void trackStepOneNoSmsScreen(boolean isSocial) {
        AnalyticsEvent event;
        AnalyticsEvent.Builder builder;
        // There is no isNoSMS flag here, so every non-social call is recorded as SIGN_UP_NO_SMS;
        // the standard step one goes through trackStepOneScreen.
        if(isSocial) {
            builder = new AnalyticsEvent.Builder(SIGN_UP_SOCIAL);
        }
        else {
            builder = new AnalyticsEvent.Builder(SIGN_UP_NO_SMS);
        }

        event = builder.addStepTypeParam(STEP_1).build();
        mAnalyticsManager.trackEvent(event);
    }

    /* Traccio il caricamento dello step 1 della sign-up standard */
    public void trackStepOneScreen() {
        // Standard step one needs no branching, so the event is built in a single chain.
        AnalyticsEvent event = new AnalyticsEvent.Builder(SIGN_UP_STANDARD)
                .addStepTypeParam(STEP_1)
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * Funzione che registra l'aggiornamento della sottoscrizione
     */
    public void updateSubscription(@NonNull SignUpInfo signUpInfo) {
        // Forwards signUpInfo to registerUpdateSubscription; nothing is returned.
        mWindManager.registerUpdateSubscription(signUpInfo);
    }
}
