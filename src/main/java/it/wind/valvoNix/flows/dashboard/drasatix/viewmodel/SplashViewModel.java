/*
 * Backs the splash screens' choices before the app proper opens. It forwards data requests such as
 * versioning, app config, enriched token and token refresh to ValvoNixManager. Navigation and
 * dialogs go through the SplashCoordinator it finds under the root coordinator. Screens call
 * initFlowCoordinator with their activity first, since the coordinator's dialogs and links open
 * over it. Completing the flow means finish(), and the Winday, widget and error paths set manager
 * flags just before it. login() and automaticLoginAfterUpdate() replace their result LiveData on
 * each call, so observers must subscribe after calling them.
 */
package it.wind.valvoNix.flows.dashboard.drasatix.viewmodel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.repository.SingleLiveEvent;
import api.request.RegistrationResponse;
import firebase.FirebaseError;
import firebase.Failure;
import g.a.a.r0.LoginError;
import firebase.Resource2;
import firebase.Success;
import app.model2.EnrichedResponse;
import it.wind.valvoNix.windmanager.model.main.Session;
import app.model2.VersioningError;
import app.config.AppConfig;
import app.config.WhereAreMyLinesTip;
import app.model8.Destination;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent.AnalyticsEventType;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.FlowListener;
import it.wind.valvoNix.arch.GeolocationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.singleton.RatingConstants;
import it.wind.valvoNix.flows.dashboard.drasatix.arch.SplashCoordinator;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.flow.IntentDispatcherHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.model.main.Credential;

/**
 * Drives the splash screen: versioning, app config, terms and privacy acceptance, and
 * enriched-token login. Most calls delegate to ValvoNixManager or SplashCoordinator.
 */
public class SplashViewModel extends GeolocationViewModel {
    private final String LOG_TAG = SplashViewModel.class.getSimpleName();
    /**
     * The root's child coordinator for the splash flow. It is set once in the constructor and used
     * for navigation and dialogs.
     */
    private SplashCoordinator mCoordinator;
    private LiveData<Boolean> mHasUser;

    private SingleLiveEvent<LoginError> mLoginErrorLiveData = new SingleLiveEvent<>();

    /**
     * Starts as an empty MutableLiveData. login() replaces it with a mapping of the enriched login
     * result, so an observer attached before login() watches the old object and receives nothing.
     */
    private LiveData<String> mCustomerIdLiveData = new MutableLiveData<>();
    private FlowListener mFlowListener;

    /**
     * Source of mCustomerIdLiveData. It stays null until login() runs.
     */
    private LiveData<Resource2<Session>> mLoginLiveData;

    private LiveData<WindResponse<Session>> mAutomaticLoginAfterUpdateData = new MutableLiveData<>();

    private LiveData<String> mErrors = new MutableLiveData<>();
    /**
     * Set to the enriched line's MSISDN when enriched login succeeds with a customer id. Only the
     * login mapping writes it.
     */
    private MutableLiveData<String> mSuccess = new MutableLiveData<>();
    private AnalyticsManager mAnalyticsManager;

    public SplashViewModel(@NonNull RootCoordinator rootCoordinator,
            @NonNull AnalyticsManager analyticsManager, @NonNull ValvoNixManager valvoNixManager) {
        this.mWindManager = valvoNixManager;
        this.mRootCoordinator = rootCoordinator;
        this.mAnalyticsManager = analyticsManager;
        mCoordinator = rootCoordinator.getChildCoordinator(SplashCoordinator.class);
        // The flow listener is read once here, and finish() checks it for null.
        mFlowListener = mCoordinator.getFlowListener();

        // A null session or an empty getCustomerId() value maps to false. The mapping only runs while
        // hasUser() is observed.
        mHasUser = Transformations.map(valvoNixManager.getSession(), session -> session != null && !TextUtils.isEmpty(session.getCustomerId()));
    }

    /**
     * Sends the digital activation event with a fixed category and label. digitalActivation calls
     * it before navigating.
     */
    private void trackSplashDigitalActivation() {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder(AnalyticsEventType.LOGIN_DIGITAL_ACTIVATION)
                .addCategory("Link")
                .addLabel("Attiva Sim")
                .build();
        mAnalyticsManager.trackEvent(analyticsEvent);
    }

    public void clearCache() {
        mWindManager.clearCache();
    }

    @NonNull
    public LiveData<Resource2<VersioningError>> getVersioning() {
        return mWindManager.getVersioning(true);
    }

    @NonNull
    public LiveData<AppConfig> getAppConfig() {
        return mWindManager.getAppConfig();
    }

    public SingleLiveEvent<Resource2<AppConfig>> fetchAppConfig(String appId, String pushId) {
        return mWindManager.fetchAppConfig(appId, pushId);
    }

    public @NonNull
    ValvoNixManager getWindManager() {
        return mWindManager;
    }

    public void goToEnvironmentSelector() {
        LoggerHelper.windLog("SEL_ENV", "sto andando al selettore");
        mCoordinator.goToEnvironmentSelector();
    }

    /**
     * Example: stored terms 0 and privacy 0 give true, because 0 < 1. After
     * setTermsAndConditionsAccepted writes 1 and 0, neither check holds and the result is false. A
     * privacy value of -1 alone also gives true.
     */
    public boolean needToUpdateTermsAndPrivacy() {
        int termsVersion = getTermsConditionVersion();
        int privacyVersion = getPrivacyVersion();
        return termsVersion < 1 ||
                privacyVersion < 0;
    }

    /**
     * Tells the flow listener the splash flow is done, and does nothing without a listener. The
     * Winday, widget, enriched-login and dialog paths end here.
     */
    public void finish() {
        if (mFlowListener != null) {
            mFlowListener.onFlowCompleted();
        }
    }

    /**
     * The splash flow's screens run in the given activity (SplashActivity, SecondSplashActivity):
     * the coordinator's dialogs, store and web links open over it.
     */
    public void initFlowCoordinator(@NonNull ArchBaseActivity activity) {
        mCoordinator.setCurrentActivity(activity);
    }

    public void goToWizard() {
        mCoordinator.goToWizard();
    }

    public void goToSecondSplash() {
        mCoordinator.goToSecondSplash();
    }

    /**
     * A link to an offer campaign ("offers" host), as the deep link dispatcher reads it.
     */
    public boolean isForOfferCampaign(@NonNull Intent intent) {
        return IntentDispatcherHelper.Companion.checkOfferInCampaing(intent) == Destination.OFFER_IN_CAMPAIGN;
    }

    /**
     * A Winday link (regalo, partecipa, card or messageman) opens Winday directly only for a user
     * already logged in; without one the launch goes on to the login.
     */
    public boolean isForWinday(Boolean userImmediately, @NonNull Intent intent) {
        // A null flag counts as no user, so the Intent is not inspected at all.
        if (userImmediately == null || !userImmediately) {
            return false;
        }
        // The checks run left to right and stop at the first destination other than
        // PROCEED_TO_APP.
        return IntentDispatcherHelper.Companion.isForWindayRegalo(mWindManager, intent) != Destination.PROCEED_TO_APP
                || IntentDispatcherHelper.Companion.isForWindayPartecipa(mWindManager, intent) != Destination.PROCEED_TO_APP
                || IntentDispatcherHelper.Companion.isForWindayCard(mWindManager, intent) != Destination.PROCEED_TO_APP
                || IntentDispatcherHelper.Companion.isForMessageMan(intent) != Destination.PROCEED_TO_APP;
    }

    /**
     * Completes the flow with the Winday flag set, so the app opens on Winday.
     */
    public void goToWinday() {
        // The flag is set before finish() so that whatever handles flow completion already sees
        // it.
        mWindManager.goToWindayDirectly(true);
        finish();
    }

    /**
     * Widget launch in grace period: the widget's line becomes current and the dashboard opens
     * with the grace period pop-up.
     */
    public void goToDashboardWithPopUpOpen(@NonNull Intent intent) {
        // If the WIDGET_MSISDN extra is missing, getStringExtra gives null and null is passed to
        // the manager.
        mWindManager.changeLineForWidget(intent.getStringExtra("WIDGET_MSISDN"));
        mWindManager.setGracePeriod(true);
        finish();
    }

    /**
     * Widget launch: the widget's line becomes current and the app opens on its traffic.
     */
    public void changeUserAndGoToTrafficDetail(@NonNull Intent intent) {
        mWindManager.changeLineForWidget(intent.getStringExtra("WIDGET_MSISDN"));
        finish();
    }

    /**
     * Hands a push launch to the manager, whose push intent the main screen and the dashboard read.
     */
    public void setPushIntent(Intent intent) {
        mWindManager.setPushIntent(intent);
    }

    /**
     * Logs in with the credentials an earlier install kept. Observe getAutomaticLoginAfterUpdateData()
     * after the call: each call replaces it.
     */
    public void automaticLoginAfterUpdate(@NonNull String username, @NonNull String password) {
        mAutomaticLoginAfterUpdateData = mWindManager.login(new Credential(username, password));
    }

    @NonNull
    public LiveData<WindResponse<Session>> getAutomaticLoginAfterUpdateData() {
        return mAutomaticLoginAfterUpdateData;
    }

    /**
     * Starts an enriched-token login and rebuilds mCustomerIdLiveData over its result, so observe
     * getCustomerIdLiveData() after this call. The mapping, with all its tracking, dialogs and
     * finish(), runs only while that LiveData has an active observer. It runs again for each new
     * value of the login result.
     */
    public void login(@NonNull EnrichedResponse token, Context context) {
        mLoginLiveData = mWindManager.loginEnriched(token);
        mCustomerIdLiveData = Transformations.map(mLoginLiveData, resourceSession -> {
            String retValue = null;
            // A null value, or a Resource2 that is neither Success nor Failure, leaves retValue
            // null with no tracking and no dialog.
            if (resourceSession != null) {
                if (resourceSession instanceof Success) {
                    trackLoginLineEnrich(true);
                    mWindManager.mustRememberCredential(true);
                    mWindManager.saveLoginTipology(resourceSession);
                    Session session = resourceSession.getData();
                    // A Success with no session data emits null and shows no error.
                    if (session != null) {
                        String customerId = session.getCustomerId();
                        if (customerId != null) {
                            // setValue works here because map functions run on the main thread.
                            mSuccess.setValue(session.getSimEnrichedMsisdn());
                            retValue = customerId;
                            finish();
                        } else {
                            // A session without a customer id counts as a failed auto-login.
                            // Success tracking and credential saving above have already run by
                            // this point.
                            showError(context.getString(R.string.on_boarding_auto_login_error));
                        }
                    }
                } else if (resourceSession instanceof Failure) {
                    trackLoginLineEnrich(false);
                    showError(context.getString(R.string.on_boarding_auto_login_error));
                }
            }
            return retValue;
        });
    }


    public void trackTrackingFixedLine() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEventType.TRACKING_FIXED_LINE_SPLASH).build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * Each flag is copied onto the event unchanged, and the caller picks the event type.
     */
    public void trackTermsConditionsPrivacyAction(AnalyticsEventType type, boolean isInstall, boolean isTc, boolean isPrivacy, boolean isTcScroll) {
        AnalyticsEvent event = new AnalyticsEvent.Builder(type)
                .isFreshInstall(isInstall)
                .hasTAndC(isTc)
                .hasPrivacyInfo(isPrivacy)
                .tcScroll(isTcScroll).build();
        mAnalyticsManager.trackEvent(event);
    }

    @NonNull
    public LiveData<Resource2<EnrichedResponse>> fetchEnrichedToken() {
        return mWindManager.fetchEnrichedToken();
    }

    public void saveLoginTipology(Resource2<Session> sessionResource) {
        mWindManager.saveLoginTipology(sessionResource);
    }

    public void digitalActivation(@NonNull String urlActivation) {
        // Tracking is sent before the coordinator opens the activation URL.
        trackSplashDigitalActivation();
        mCoordinator.digitalActivation(urlActivation);
    }

    public void setInterstitialAlreadyShown(boolean alreadyShown) {
        mWindManager.setInterstitialAlreadyShown(alreadyShown);
    }

    public LiveData<Void> getErrorHappened() {
        return mWindManager.getErrorHappened();
    }

    public void resetRatingCounters() {
        mWindManager.resetRatingCounters();
    }

    public void pushRatingUseHappened() {
        mWindManager.pushRatingUse();
        // Also flags the shared RatingConstants instance, so other code reading that singleton
        // sees that the counter was incremented.
        RatingConstants.Companion.getInstance().setCounterIncremented(true);
    }

    public void goToMarket() {
        mCoordinator.goToMarket();
    }

    public void goToSignUp() {
        mCoordinator.goToSignUp();
    }

    public void showError(@NonNull String message) {
        // The positive button clears the interstitial, offers and Winday routing flags, then
        // completes the flow so the app opens without those shortcuts.
        mCoordinator.showError(message, new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean closeActivity, String cta) {
                mWindManager.setInterstitialAlreadyShown(false);
                mWindManager.goToOffersDirectly(false);
                mWindManager.goToWindayDirectly(false);
                finish();
            }
        });
    }

    public void showError(String title, @NonNull String message) {
        // Same reset and completion as the single-message variant, with a title added.
        mCoordinator.showError(title, message, new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean closeActivity, String cta) {
                mWindManager.setInterstitialAlreadyShown(false);
                mWindManager.goToOffersDirectly(false);
                mWindManager.goToWindayDirectly(false);
                finish();
            }
        });
    }

    public MutableLiveData<Resource2<RegistrationResponse>> getRegisterLiveData() {
        return mWindManager.getRegistration();
    }

    public void fetchRealSimMsisdnOverAuth(boolean isStartingBeforeAuth) {
        mWindManager.fetchRealSimMsisdnOverAuth(isStartingBeforeAuth);
    }

    public LiveData<Resource2<String>> realSimMsisdnOverAuth() {
        return mWindManager.realSimMsisdnOverAuth();
    }

    public void showError(Activity activity, @NonNull String message) {
        // Unlike the other variants, the button closes only the given activity. No flags are reset
        // and the flow listener is not told.
        mCoordinator.showError(message, new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean closeActivity, String cta) {
                activity.finish();
            }
        });
    }

    public LiveData<String> getErrors() {
        return mErrors;
    }

    public Session getCurrentSession() {
        return mWindManager.getCurrentSession();
    }

    public SingleLiveEvent<Resource2<Session>> updateToken() {
        return mWindManager.updateToken();
    }

    public boolean isAuthenticationWithCredential() {
        return mWindManager.isAuthenticationWithCredential();
    }

    @NonNull
    public LiveData<Boolean> hasUser() {
        return mHasUser;
    }

    /**
     * Stricter than hasUser(): it reads the current session synchronously and needs both the customer id and
     * the token to be non-empty.
     */
    public boolean hasUserImmediately() {
        Session session = mWindManager.getCurrentSession();
        boolean hasUser = false;
        // With no session the result stays false. An empty token alone is also enough for false.
        if (session != null) {
            String customerId = session.getCustomerId();
            String userId = session.getCurrentToken();
            hasUser = !TextUtils.isEmpty(customerId) && !TextUtils.isEmpty(userId);
        }
        return hasUser;
    }

    public void setWereAreMyLinesTip(WhereAreMyLinesTip windTip) {
        mWindManager.whereAreMyLinesTip().setValue(windTip);
    }

    public int getPrivacyVersion() {
        return mWindManager.getPrivacyVersion();
    }

    public void updatePrivacyVersion() {
        // Privacy version 0 is what acceptance stores; needToUpdateTermsAndPrivacy treats any
        // value from 0 up as current.
        mWindManager.setPrivacyVersion(0);
    }

    public int getTermsConditionVersion() {
        return mWindManager.getTermsConditionVersion();
    }

    public void updateTermsConditionVersion() {
        // 1 is the lowest terms version that needToUpdateTermsAndPrivacy accepts.
        mWindManager.setTermsConditionVersion(1);
    }

    public LiveData<Integer> getProgress() {
        return mWindManager.getProgress();
    }

    public LiveData<String> getSuccess() {
        return mSuccess;
    }

    @NonNull
    public LiveData<String> getCustomerIdLiveData() {
        return mCustomerIdLiveData;
    }

    public void goToWebView(String title, Dialog loading) {
        mCoordinator.goToWebView(title, loading);
    }

    public void trackFirebaseError(FirebaseError error) {
        mAnalyticsManager.trackFirebaseError(error);
    }

    public SingleLiveEvent<Resource2<Boolean>> getUpdateTokenError() {
        return mWindManager.getUpdateTokenError();
    }

    /**
     * The caller's listener decides what the button does, and nothing is reset here.
     */
    public void showErrorLogout(WindDialog.WindDialogListener dialogListener) {
        mCoordinator.showErrorLogout(dialogListener);
    }

    public void getBusinessMessages(Context context) {
        String systemLanguage = LocaleHelper.getLanguage(context);
        // No request is made when the locale gives an empty language.
        if (!TextUtils.isEmpty(systemLanguage)) {
            getWindManager().getBusinessMessages(systemLanguage);
        }
    }

    public void loadMenu(AppConfig appConfig) {
        mWindManager.getMenuLoad().postValue(appConfig);
    }

    public void setTermsAndConditionsAccepted() {
        // Marks the first start as done, then stores terms 1 and privacy 0. If the manager returns
        // what was stored, needToUpdateTermsAndPrivacy then gives false.
        mWindManager.setFirstStartOccurred();
        updateTermsConditionVersion();
        updatePrivacyVersion();
    }

    public boolean isFirstStart() {
        return mWindManager.isFirstStart();
    }

    public void checkNewTermsPrivacy() {
        // Runs only after the first start. It fills in privacy version 0 where none was stored, so
        // needToUpdateTermsAndPrivacy then depends on the terms version alone.
        if (!isFirstStart()) {
            getTermsConditionVersion();

            int currentPrivacyVersion = getPrivacyVersion();
            // -1 means no privacy version has been stored yet
            if (currentPrivacyVersion == -1) {
                updatePrivacyVersion();
            }
        }
    }

    public void trackLoginTokenCredential(boolean isOk) {
        // The outcome picks the OK or KO event type, and the event carries no other fields.
        AnalyticsEventType eventType = isOk ? AnalyticsEventType.LOGIN_TOKEN_CREDENTIAL_OK : AnalyticsEventType.LOGIN_TOKEN_CREDENTIAL_KO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(eventType).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackLoginTokenLine(boolean isOk) {
        AnalyticsEventType eventType = isOk ? AnalyticsEventType.LOGIN_TOKEN_LINE_OK : AnalyticsEventType.LOGIN_TOKEN_LINE_KO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(eventType).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackLoginLineEnrich(boolean isOk) {
        AnalyticsEventType eventType = isOk ? AnalyticsEventType.LOGIN_ENRICH_OK : AnalyticsEventType.LOGIN_ENRICH_KO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(eventType).build();
        mAnalyticsManager.trackEvent(event);
    }

    public String getErrorMapByKey(String key) {
        return mWindManager.getErrorMap().get(key);
    }

    @NonNull
    public SingleLiveEvent<LoginError> getErrorLiveData() {
        return mLoginErrorLiveData;
    }

    public void showErrorFraud(String title, String code) {
        // The fraud dialog logs the user out, clears the routing flags and closes the app instead
        // of completing the flow.
        mCoordinator.showErrorFraud(title, code, new WindDialog.WindDialogListener() {
            @Override
            public void positiveClick(boolean closeActivity, String cta) {
                mWindManager.logout();
                mWindManager.setInterstitialAlreadyShown(false);
                mWindManager.goToOffersDirectly(false);
                mWindManager.goToWindayDirectly(false);
                mCoordinator.closeApp();
            }
        });
    }
}
