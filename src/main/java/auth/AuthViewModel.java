/*
 * Backs the login and onboarding screens by forwarding almost every call to two collaborators set
 * up in the constructor. The DashboardStore, kept in the inherited repository field, holds the
 * session, the flags and the LiveData. The NavigatorViewModel, taken from the RootCoordinator,
 * shows dialogs and opens screens. Analytics events are built here and handed to the
 * AnalyticsHandler. For the enrichment login, enrichLogin swaps sessionLiveData and enrichMessage
 * for new LiveData, so getEnrichMessage must be read after that call, and handleAutoLoginResult
 * runs on each result while the message is observed. The error dialogs reset the overlay, rating
 * and monitoring flags when the user confirms.
 */
package auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import analytics.TrackingData;

import analytics2.AnalyticsHandler;

import api.request.RegistrationResponse;

import app.base.FlowListener;
import app.config.AppConfig;
import app.config.WillContextual;
import app.dashboard.state.DashboardStore;
import app.dialog.DialogCallbacks;
import app.dialog.WindDialog;
import firebase.ErrorDetail2;
import firebase.Failure;
import firebase.FirebaseError;
import firebase.Resource2;
import firebase.Success;
import app.log.AppLog;
import app.model2.EnrichedResponse;
import app.model2.VersioningError;
import app.model2.WindSession;
import app.navigation4.NavigatorViewModel;
import app.repository.SingleLiveEvent;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.state.AppState;
import app.textkeys.LocaleHelper;

import it.wind.valvoNix.R;
import it.wind.dalvara.arch.GeoConfigHandler;

public class AuthViewModel extends GeoConfigHandler
    {
    /**
     * Resolved once from the RootCoordinator. Every dialog and screen change here goes through it,
     * and the static getLoginCoordinator reads it as well.
     */
    public final NavigatorViewModel    loginCoordinator;
    public final AnalyticsHandler       analytics;
    /**
     * Comes from the navigator's listener. clearSession checks it for null before using it.
     */
    public final FlowListener          sessionManager;
    /**
     * Derived from the store's billing status through isSessionValid. It is true exactly when the
     * emitted session is non-null and has a non-empty customer id.
     */
    public final LiveData<Boolean>     validSessionLive;
    /**
     * Null until enrichLogin assigns the store's result for the enriched response.
     */
    public       LiveData<Resource2<WindSession>> sessionLiveData;
    /**
     * Starts as an empty LiveData that this class never sets. enrichLogin replaces it, so
     * observers attached before that call stay on the old instance.
     */
    public       LiveData<String>      enrichMessage = new MutableLiveData<>();
    public final SingleLiveEvent<ErrorDetail2> eventFlow = new SingleLiveEvent<>();
    public final LiveData<String>                loginMessage = new MutableLiveData<>();
    /**
     * Set to the session's line number, not its customer id, when an enrichment login succeeds.
     */
    public final MutableLiveData<String> userNameLive = new MutableLiveData<>();


    public AuthViewModel(@NonNull final RootCoordinator rootCoordinator,
                         @NonNull final AnalyticsHandler analyticsManager,
                         @NonNull final DashboardStore windViewModel)
        {

        // Fills the inherited repository and coordinator fields that every method below relies on.
        this.repository = windViewModel;
        this.coordinator = rootCoordinator;
        this.analytics = analyticsManager;


        this.loginCoordinator = rootCoordinator.getCoordinator(NavigatorViewModel.class);
        // Must follow the previous line, because the listener is read from the navigator resolved
        // there.
        this.sessionManager = loginCoordinator.getListener();
        // The mapping function runs only while the resulting LiveData has an active observer.
        this.validSessionLive = Transformations.map(windViewModel.getBillingStatus(), AuthViewModel::isSessionValid);
        }


    public void openAppStore()
        {
        loginCoordinator.openAppStore();
        }


    public void onReady()
        {
        }

    public MutableLiveData<Resource2<RegistrationResponse>> getAuthResult()
        {
        // Returns the store's MutableLiveData itself, so callers can also post to it.
        return repository.getRegistrationResult();
        }

    public void goToEnvSelector()
        {
        AppLog.logWarning("SEL_ENV", "sto andando al selettore");
        loginCoordinator.openService();
        }



    public LiveData<Integer> getProgressLive()
        {
        return repository.getProgress();
        }

    public boolean hasCredentials()
        {
        WindSession session = repository.getCurrentUser();
        // Stricter than isSessionValid: the session needs both a non-empty customer id and a
        // non-empty current token. A null session gives false.
        return session != null && !TextUtils.isEmpty(session.getCustomerId()) && !TextUtils.isEmpty(session.getCurrentToken());
        }

    public LiveData<Resource2<String>> getStringResultLive()
        {
        return repository.getStringResult();
        }

    /**
     * Asks the network for the number of the SIM in use (enrichment); the answer comes in
     * getStringResultLive.
     */
    public void requestEnrichment(boolean showProgress)
        {
        repository.fetchRealSimMsisdnOverAuth(showProgress);
        }

    public void refreshSession2()
        {
        repository.refreshSession();
        }

    public SingleLiveEvent<Resource2<WindSession>> refreshToken()
        {
        return repository.updateToken();
        }

    public void setSessionResponse(Resource2<WindSession> result)
        {
        repository.postSessionResponse(result);
        }

    public void setProgressVisible(boolean isVisible)
        {
        repository.setLoadingVisible(isVisible);
        }

    public int getAttempts()
        {
        return repository.getVersionCode();
        }


    public boolean needsSetup()
        {
        // True when getAttempts is below 1 or getRetryCount is negative. For example, 0 and 5
        // gives true, 3 and -1 gives true, and 3 and 0 gives false.
        return getAttempts() < 1 || getRetryCount() < 0;
        }

    public int getRetryCount()
        {
        return repository.getRatingCount();
        }


    @NonNull
    public LiveData<Resource2<VersioningError>> getAutoLoginLive()
        {
        return repository.loadPaymentConfig(true);
        }

    @NonNull
    public LiveData<AppConfig> getAppConfigLive()
        {
        return repository.getLatestConfig();
        }

    @NonNull
    public DashboardStore getWindManager()
        {
        return repository;
        }

    public void updateLocale(Context applicationContext)
        {
        String locale = LocaleHelper.getLanguageCode(applicationContext);
        // An empty or null code leaves the store's language unchanged, because TextUtils.isEmpty
        // is true for both.
        if (!TextUtils.isEmpty(locale))
            {
            getWindManager().setLanguage(locale);
            }
        }


    public void completeOnboarding()
        {
        // Clears the stored session before enabling the global AppState singleton.
        repository.clearSession();
        AppState.Companion.getInstance().setEnabled(true);
        }

    public void resetSession()
        {
        // The first start is marked as done first. Then the terms version is set to 1 and the
        // privacy version to 0, in this order.
        repository.resetFlags();
        // These two calls run after resetFlags, so badge version 1 and step 0 are in place
        // afterwards, whatever resetFlags stored.
        setLoginStateActive();
        setLoginStateIdle();
        }

    public void setShowOverlay(boolean visible)
        {
        repository.setDetailsShown(visible);
        }

    /**
     * The flags that send the next start straight to the offers or to Winday.
     */
    public void setSessionFlags(boolean goToOffers, boolean goToWinday)
        {
        // Both flags are set back to false by the confirm handlers of the error dialogs below.
        repository.setRatingSeen(goToOffers);
        repository.setMonitoringActive(goToWinday);
        }

    //region UPDATE VIEW / DIALOGS

    public void showErrorAndFinish(Activity  activity, @NonNull final String errorMsg)
        {
        // Confirming finishes the given activity. The other four callbacks delegate to the
        // DialogCallbacks defaults and pass the listener itself.
        loginCoordinator.showGenericErrorDialog(errorMsg, new WindDialog.OnDialogActionListener() {
            @Override
            public void onItemSelected(Object value) {
                DialogCallbacks.onItemSelected(this, value);
            }

            @Override
            public void onCancel(boolean checked, String editTextValue) {
                DialogCallbacks.onCancel(this, checked, editTextValue);
            }

            @Override
            public void onConfirm(boolean checked, String editTextValue) {
                activity.finish();
            }

            @Override
            public void onLinkClicked(boolean checked, String editTextValue) {
                DialogCallbacks.onLinkClicked(this, checked, editTextValue);
            }

            @Override
            public void onClose(boolean checked, String editTextValue) {
                DialogCallbacks.onClose(this, checked, editTextValue);
            }
        });
        }

    public void showDialog(WindDialog.OnDialogActionListener listener)
        {
        // Opens the navigator's delete-account error dialog. The caller's listener handles every
        // button.
        loginCoordinator.showDeleteAccountErrorDialog(listener);
        }

    public void showErrorDialog(@NonNull final String errorMsg)
        {
        loginCoordinator.showGenericErrorDialog(errorMsg, new WindDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(boolean checked, String editTextValue) {
                // On confirm, the overlay, rating and monitoring flags go back to false, undoing
                // any setSessionFlags choice, and then the flow dependencies are released.
                repository.setDetailsShown(false);
                repository.setRatingSeen(false);
                repository.setMonitoringActive(false);
                clearSession();
            }

            @Override
            public void onItemSelected(Object value) {
                DialogCallbacks.onItemSelected(this, value);
            }

            @Override
            public void onCancel(boolean checked, String editTextValue) {
                DialogCallbacks.onCancel(this, checked, editTextValue);
            }

            @Override
            public void onLinkClicked(boolean checked, String editTextValue) {
                DialogCallbacks.onLinkClicked(this, checked, editTextValue);
            }

            @Override
            public void onClose(boolean checked, String editTextValue) {
                DialogCallbacks.onClose(this, checked, editTextValue);
            }
        });
        }


    public void showTitledErrorDialog(String title, @NonNull final String errorMsg)
        {
        // Same confirm handling as showErrorDialog, with a title shown above the message.
        loginCoordinator.showErrorDialog(title, errorMsg, new WindDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(boolean checked, String editTextValue) {
                repository.setDetailsShown(false);
                repository.setRatingSeen(false);
                repository.setMonitoringActive(false);
                clearSession();
            }

            @Override
            public void onItemSelected(Object value) {
                DialogCallbacks.onItemSelected(this, value);
            }

            @Override
            public void onCancel(boolean checked, String editTextValue) {
                DialogCallbacks.onCancel(this, checked, editTextValue);
            }

            @Override
            public void onLinkClicked(boolean checked, String editTextValue) {
                DialogCallbacks.onLinkClicked(this, checked, editTextValue);
            }

            @Override
            public void onClose(boolean checked, String editTextValue) {
                DialogCallbacks.onClose(this, checked, editTextValue);
            }
        });
        }

    public void showErrorDialogAndLogout(String title, String msg)
        {
        // On confirm, the store logs out before the flags are cleared and the activity is finished
        // through the navigator. clearSession is not called on this path.
        loginCoordinator.showExitErrorDialog(title, msg, new WindDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(boolean checked, String editTextValue) {
                repository.logout();
                repository.setDetailsShown(false);
                repository.setRatingSeen(false);
                repository.setMonitoringActive(false);
                // Inside the anonymous listener, AuthViewModel.this reaches the enclosing view
                // model. The static getter returns its loginCoordinator.
                getLoginCoordinator(AuthViewModel.this).finishActivity();
            }

            @Override
            public void onItemSelected(Object value) {
                DialogCallbacks.onItemSelected(this, value);
            }

            @Override
            public void onCancel(boolean checked, String editTextValue) {
                DialogCallbacks.onCancel(this, checked, editTextValue);
            }

            @Override
            public void onLinkClicked(boolean checked, String editTextValue) {
                DialogCallbacks.onLinkClicked(this, checked, editTextValue);
            }

            @Override
            public void onClose(boolean checked, String editTextValue) {
                DialogCallbacks.onClose(this, checked, editTextValue);
            }
        });
        }

    //endregion

    //region ANALYTICS

    public void postResult(AppConfig result)
        {
        // Uses postValue, so it can be called off the main thread. Observers receive the value
        // later, on the main thread.
        repository.getAppConfigEvent().postValue(result);
        }

    public void trackWillContextual(WillContextual contextual)
        {
        analytics.setConfig(contextual);
        }

    public void trackLoginEnrich(boolean isOk)
        {
        // Chooses the OK or KO event from the flag and sets no other field on the tracking data.
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(isOk ? TrackingData.EventName.LOGIN_ENRICH_OK : TrackingData.EventName.LOGIN_ENRICH_KO).build();
        analytics.trackEvent(trackingData);
        }

    public void trackLoginTokenLine(boolean isOk)
        {
        // Same OK/KO choice, for the line-token login.
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(isOk ? TrackingData.EventName.LOGIN_TOKEN_LINE_OK : TrackingData.EventName.LOGIN_TOKEN_LINE_KO).build();
        analytics.trackEvent(trackingData);
        }

    public void trackLoginTokenCredential(boolean isOk)
        {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(isOk ? TrackingData.EventName.LOGIN_TOKEN_CREDENTIAL_OK : TrackingData.EventName.LOGIN_TOKEN_CREDENTIAL_KO).build();
        analytics.trackEvent(trackingData);
        }

    public void trackEvent(TrackingData.EventName eventName, boolean isOnboarding, boolean hasTermsListener, boolean hasPrivacyListener, boolean hasScrollableText)
        {
        // isOnboarding is recorded as the fresh-install flag. The three has-flags map to terms,
        // privacy and scroll, in that order.
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(eventName)
            .setFreshInstall(isOnboarding)
                                                .setHasTermsAndConditions(hasTermsListener)
                                                .setHasPrivacy(hasPrivacyListener)
                                                .setScroll(hasScrollableText)
                                                .build();
        analytics.trackEvent(trackingData);
        }

    public void logFirebaseError(FirebaseError firebaseError)
        {
        analytics.prepareFirebaseEvent(firebaseError);
        }

    public void trackPushPrimoPopupTap(Boolean enabled)
        {
        // A boxed Boolean, so a null value is handed to setGrant as is.
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.PUSHNOTIFICATION_PRIMOPOPUP_TAP)
                                                    .setGrant(enabled)
                                                    .build();
        analytics.trackEvent(trackingData);

        }

    public void trackFixedLineSplash() {
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.TRACKING_FIXED_LINE_SPLASH).build();
        analytics.trackEvent(trackingData);
    }

    //endregion

    //region LOGIN SESSION

    public void checkLoginState() {
        // Acts only after the first start. The privacy version is set to 0 only when it is
        // exactly -1 (none stored yet).
        if (!isLoggedIn()) {
            getAttempts();
            if (getRetryCount() == -1) {
                setLoginStateIdle();
            }
        }
    }

    public void clearSession()
        {
        // When the navigator supplied no listener, this method does nothing.
        if (sessionManager != null)
            {
            sessionManager.releaseFlowDependencies();
            }
        }

    public void setLoginStateActive()
        {
        // Writes badge version 1. resetSession pairs it with setLoginStateIdle.
        repository.setBadgeVersion(1);
        }

    public void setLoginStateIdle()
        {
        // Writes step 0. checkLoginState also calls it when the retry count is -1.
        repository.setStep(0);
        }

    public SingleLiveEvent<Resource2<Boolean>> getLoginStateFlow()
        {
        return repository.getLoginStateEvent();
        }

    public boolean hasPermission()
        {
        // Mind the names: hasPermission forwards to the store's isLoggedIn, while isLoggedIn below
        // forwards to the store's isLoading.
        return repository.isLoggedIn();
        }

    /**
     * Maps one session result to the value emitted by enrichMessage. That value is the customer id
     * on a Success whose session has one, and null otherwise. A Success with a null session
     * returns null without a dialog. A Success whose session has no customer id, and any Failure,
     * show the auto-login error dialog. A null result or any other result type also gives null.
     */
    private String handleAutoLoginResult(final Context context, final Resource2<WindSession> loginResponse) {
        if (loginResponse != null) {
            if (loginResponse instanceof Success)
                {
                trackLoginEnrich(true);
                // On success, remember-me is switched on and the result is republished through the
                // store before the session is inspected.
                repository.setRememberMe(true);
                repository.postSessionResponse(loginResponse);
                final WindSession session = loginResponse.getData();
                if (session != null) {
                    final String customerId = session.getCustomerId();
                    if (customerId != null) {
                        // The line number becomes the user name, while the customer id is the
                        // return value. setValue works here because Transformations.map runs its
                        // function on the main thread.
                        userNameLive.setValue(session.getLineNumber());
                        // Releases the flow dependencies only once a customer id has been
                        // obtained.
                        clearSession();
                        return customerId;
                    } else {
                        showErrorDialog(context.getString(R.string.on_boarding_auto_login_error));
                    }
                }
            } else if (loginResponse instanceof Failure) {
                trackLoginEnrich(false);
                showErrorDialog(context.getString(R.string.on_boarding_auto_login_error));
            }
        }
        return null;
    }


    public void enrichLogin(@NonNull final EnrichedResponse enrichedResponse, final Context context) {
        // Each call replaces both fields with new LiveData, so callers must fetch getEnrichMessage
        // again after this call and observe that instance.
        sessionLiveData = repository.loadCategory(enrichedResponse);
        enrichMessage = Transformations.map(sessionLiveData, r -> handleAutoLoginResult(context, r));
    }

    public boolean isLoggedIn() {
        // True until the first start is done (the terms are then accepted again in full)
        return repository.isLoading();
        }

    //endregion


    //region LEFT AND MIDDLE NAV BUTTONS

    public void openNextScreen() {
        loginCoordinator.openNextScreen();
    }

    public void openUrlInDialog(final String urlToLoad, final Dialog dialog) {
        loginCoordinator.showUrlDialog(urlToLoad, dialog);
    }

    //endregion

    //region LIVE GETTERS

    @NonNull
    public LiveData<Boolean> getSessionValid() {
        return validSessionLive;
    }

    public static Boolean isSessionValid(final WindSession session) {
        return session != null && !TextUtils.isEmpty(session.getCustomerId());
    }

    public SingleLiveEvent<Resource2<AppConfig>> fetchConfig(final String Brand, final String env) {
        return repository.fetchAppConfig(Brand, env);
    }

    @NonNull
    public LiveData<String> getEnrichMessage() {
        return enrichMessage;
    }

    @NonNull
    public LiveData<Resource2<EnrichedResponse>> getEnrichedResponseLive() {
        return repository.getCustomer();
    }

    public LiveData<Void> getVoidEvent() {
        return repository.getEmptyEvent();
    }

    @NonNull
    public SingleLiveEvent<ErrorDetail2> getEventFlow() {
        return eventFlow;
    }

    public String getStoredValue(final String key) {
        // The header value is cast to String, so a value of another type under the key throws
        // ClassCastException. A null value comes back as null.
        return (String) repository.getHeaders().get(key);
    }

    public LiveData<String> getLoginMessage() {
        return loginMessage;
    }

    public static NavigatorViewModel getLoginCoordinator(final AuthViewModel vm) {
        // Static accessor, used by the logout dialog's listener with AuthViewModel.this.
        return vm.loginCoordinator;
    }

    public WindSession getCurrentSession() {
        return repository.getCurrentUser();
    }

    public LiveData<String> getUserNameLive() {
        return userNameLive;
        }

    //endregion
}
