/*
 * Backs the login, registration and account-recovery screens: user input is forwarded to the
 * inherited repository, whose LiveData results the screens observe, and navigation requests go to
 * the onboarding presenter taken from the coordinator. Each login method builds a WindCredential,
 * asks the repository for a session LiveData and replaces resultLiveData with a mapping through
 * one of the handle*Result methods. Those handlers track analytics, store the session and
 * remember-me flag, update the biometric credentials and yield the customer id, or null on
 * failure. A screen must call a login method before reading getLoginFinished, and the mapping only
 * runs while that LiveData is observed. The saveCredentials flag and the one-shot twoFactorData
 * are shared between screens through this instance.
 */
package app.login;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.arch.core.util.Function;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import analytics.TrackingData;

import analytics2.AnalyticsHandler;

import api.request.OtpType;
import api.request.RecoverInfo;
import api.request.RegistrationResponse;
import api.request.SessionState;

import app.base.FlowListener;

import app.biometric.AccessPolicy;
import app.biometric.BiometricResult;
import app.biometric.FlowManager;

import app.config.AppConfig;

import app.dialog.WindDialog;
import app.dialog.WindDialog.OnDialogActionListener;

import app.model2.UserProfile2;
import app.model2.WindCredential;
import app.model2.WindSession;

import app.onboarding.OnBoardingPresenter;

import app.push.PushCampHelper;

import app.repository.SingleLiveEvent;

import app.request.CustomerLinesPayload;
import app.request.AuthTokenStore;
import app.request.OtpResponse;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import it.wind.valvoNix.androidmanager.AndroidManager;

import app.twofactor.TwoFactorDataToSend;

import app.util.ExtensionsKt;

import app.wind.chat.ChannelHelper;

import biometric.BiometricCredentials;

import firebase.ErrorDetail2;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import billing.Bill;

import it.wind.valvoNix.R;
import it.wind.dalvara.arch.NavigationViewModel;

import org.jetbrains.annotations.Nullable;

import app.dashboard.state.DashboardStore;

import java.util.List;

/**
 * The repository and coordinator fields are inherited; the constructor fills both, and almost
 * every public method is a thin call into one of repository, authManager, biometricManager or
 * analyticsManager.
 */
public class LoginViewModel extends NavigationViewModel {

    /**
     * Holds the stored biometric credentials (getSession), tells whether biometrics are ready and
     * shows the prompt; the login handlers update or reset it after each result.
     */
    public FlowManager biometricManager;

    public AndroidManager androidManager;
    /**
     * Replaced by every login method before the repository call, so it always describes the most
     * recent attempt of any kind.
     */
    public WindCredential currentLoginRequest;
    /**
     * Filled once in the constructor from the coordinator; all screen changes of the login flow
     * are requested through it.
     */
    public OnBoardingPresenter authManager;
    public AnalyticsHandler analyticsManager;
    /**
     * Captured once at construction; hideLoader uses this copy, while finishLoggedLogin and the
     * exit dialog read authManager.getListener() again each time.
     */
    public FlowListener navigator;

    // Ends the session and goes back to the splash screen once the status error is confirmed.
    public OnDialogActionListener confirmListener =
            new OnDialogActionListener() {
                // Both arguments are ignored; confirming always ends the session.
                @Override
                public void onConfirm(boolean b, String s) {
                    // The repository session is cleared first, then the push and chat
                    // registrations, so the splash screen starts with no user.
                    repository.logout();
                    PushCampHelper.logoutPushcamp();
                    ChannelHelper.resetInitialized();
                    navigateTo(RootCoordinator.Route.SPLASH);
                }
            };

    /**
     * Starts as an empty holder that nothing here ever sets; each login method swaps in a mapped
     * LiveData that emits the customer id, or null when the login did not yield one.
     */
    public LiveData<String> resultLiveData = new MutableLiveData<String>();
    /**
     * Raw session result of the credential, auth, fixed-line, OTP and PUK logins; the
     * information-based login writes loginWithInfoResult instead and leaves this one pointing at
     * the previous flow.
     */
    public LiveData<Resource2<WindSession>> loginResultLiveData;

    /**
     * Receives every login Failure whose status code is not ERR-STATUS-01; that code opens the
     * status dialog instead of emitting here.
     */
    public SingleLiveEvent<Failure> errorEvents = new SingleLiveEvent<>();

    /**
     * Defaults to true; each successful login copies it into the repository's remember-me setting,
     * and storeSessionCredentials only saves new biometric credentials while it is true.
     */
    public boolean saveCredentials = true;

    public LiveData<String> errorMessage = new MutableLiveData<String>();

    public LiveData<Resource2<WindSession>> loginWithInfoResult;

    public MutableLiveData<String> infoMessage = new MutableLiveData<String>();

    /**
     * Receives the outcome of the biometric prompt; showBiometricPrompt clears it first so a new
     * observer does not see the previous prompt's result.
     */
    public SingleLiveEvent<BiometricResult> retryEvents = new SingleLiveEvent<>();

    /**
     * One-shot handoff between screens: set by navigateAfterLogin or setTwoFactorData, read and
     * cleared by consumeTwoFactorData.
     */
    public TwoFactorDataToSend twoFactorData = null;

    public LoginViewModel(
            @NonNull DashboardStore windManager,
            @NonNull AndroidManager androidManager,
            @NonNull AnalyticsHandler analyticsManager,
            @NonNull RootCoordinator coordinator,
            @NonNull FlowManager biometricManager) {
        // The repository is stored under the inherited field, and the presenter is looked up from
        // the coordinator before its listener is read, so the coordinator must already hold an
        // OnBoardingPresenter when this is built.
        super();
        this.repository = windManager;
        this.androidManager = androidManager;
        this.coordinator = coordinator;
        this.analyticsManager = analyticsManager;
        this.authManager = coordinator.getCoordinator(OnBoardingPresenter.class);
        this.navigator = this.authManager.getListener();
        this.biometricManager = biometricManager;
    }

    /**
     * Result handler of loginWithInformation. A null resource, or a Success without session or
     * customer id, gives null with no further effect beyond the tracking and saving already done.
     * Success with a customer id saves the session, passes the information to
     * storeSessionCredentials, releases the flow and returns the id. Failure tracks KO, may reset
     * the biometric state and then either opens the status dialog or posts the failure.
     */
    private String handleLoginResult(
            final String credential, final String password, final String info, Resource2<WindSession> loginReso) {
        String accountId = null;
        if (loginReso != null) {
            if (loginReso instanceof Success) {
                this.trackLoginCredentialResult(true);
                this.repository.setRememberMe(this.saveCredentials);
                this.repository.saveSession(loginReso);
                WindSession session = loginReso.getData();
                if (session != null) {
                    // A profile whose available stacks are "NONE" opens the profile error screen,
                    // but the login still continues and still returns the customer id below.
                    if (loginReso.getData().getProfileApp().getAvailableStacks().equals("NONE")) applyProfileApp(loginReso.getData().getProfileApp());
                    accountId = session.getCustomerId();
                    if (accountId != null) {
                        // Unlike the credential handler, the real information string is passed, so
                        // a matching stored credential logs it and a new one can be saved.
                        storeSessionCredentials(this.saveCredentials, credential, password, info);
                        hideLoader();
                        return accountId;
                    }
                }
            } else if (loginReso instanceof Failure) {
                this.trackLoginCredentialResult(false);
                // Runs before the error is shown so that wrong stored biometric credentials are
                // discarded even when the status dialog follows.
                resetPinBySession(credential, password, loginReso);

                // ERR-STATUS-01 shows a dialog whose text is the repository header under that
                // code; confirming it logs out through confirmListener.
                if (loginReso.getError().getStatusCode() != null && loginReso.getError().getStatusCode().equals("ERR-STATUS-01")) {
                    showStatusError(confirmListener);
                } else
                    this.errorEvents.postValue((Failure)loginReso);

            }
        }
        return null;
    }

    /**
     * Same steps as handleLoginResult but with an empty information string, so
     * storeSessionCredentials only releases the biometric manager: the log call needs non-empty
     * information and the save branch needs it too. For example, a successful login as "a@b"/"pw"
     * with saveCredentials true stores no new biometric credentials here.
     */
    private String handleCredentialLoginResult(
            final String credential, final String password, Resource2<WindSession> loginResource) {
        String accountId = null;
        if (loginResource != null) {
            if (loginResource instanceof Success) {
                this.trackLoginCredentialResult(true);
                this.repository.setRememberMe(this.saveCredentials);
                this.repository.saveSession(loginResource);
                WindSession session = loginResource.getData();
                if (session != null) {
                    if (loginResource.getData().getProfileApp().getAvailableStacks().equals("NONE")) applyProfileApp(loginResource.getData().getProfileApp());
                    accountId = session.getCustomerId();
                    if (accountId != null) {
                        storeSessionCredentials(this.saveCredentials, credential, password, "");
                        hideLoader();
                        return accountId;
                    }
                }
            } else if (loginResource instanceof Failure) {
                this.trackLoginCredentialResult(false);
                resetPinBySession(credential, password, loginResource);

                if (loginResource.getError().getStatusCode() != null && loginResource.getError().getStatusCode().equals("ERR-STATUS-01")) {
                    showStatusError(confirmListener);

                } else
                    this.errorEvents.postValue((Failure)loginResource);
            }
        }

        return null;
    }


    /**
     * Result handler of loginWithAuth: tracks the not-confirmed login events instead of the
     * credential ones and skips the profile check on success.
     */
    private String handleAuthLoginResult(
            final String credential, final String password, Resource2<WindSession> loginResource) {
        String accountId = null;
        if (loginResource != null) {
            if (loginResource instanceof Success) {
                this.trackLoginNotConfirmResult(true);
                this.repository.setRememberMe(this.saveCredentials);
                this.repository.saveSession(loginResource);
                WindSession session = loginResource.getData();
                if (session != null) {
                    accountId = session.getCustomerId();
                    if (accountId != null) {
                        storeSessionCredentials(this.saveCredentials, credential, password, "");
                        hideLoader();
                        return accountId;
                    }
                }
            } else if (loginResource instanceof Failure) {
                ErrorDetail2 details = loginResource.getError();
                // Error code ERR-AUTH-02 adds a LOGIN_NOT_CONFIRM event, sent before the
                // LOGIN_NOT_CONFIRM_KO event of the next step.
                if (details != null && details.getErrorCode() != null && details.getErrorCode().equals("ERR-AUTH-02"))
                    this.trackLoginNotConfirm();
                this.trackLoginNotConfirmResult(false);
                resetPinBySession(credential, password, loginResource);

                // Unlike the other handlers, a missing error detail here falls through to posting
                // the failure rather than reading its status code.
                if (details != null && details.getStatusCode() != null && details.getStatusCode().equals("ERR-STATUS-01"))
                    showStatusError(confirmListener);
                else
                    this.errorEvents.postValue((Failure)loginResource);
            }
        }

        return null;
    }

    /**
     * Result handler of the fixed-line login: no credentials or information are stored and the
     * biometric state is not reset on failure, since the request carries a line and customer code
     * rather than a username and password.
     */
    private String handleFixResult(Resource2<WindSession> loginResource) {
        String accountId = null;
        if (loginResource != null) {
            if (loginResource instanceof Success) {
                this.trackLoginFixResult(true);
                this.repository.setRememberMe(this.saveCredentials);
                this.repository.saveSession(loginResource);
                WindSession session = loginResource.getData();
                if (session != null) {
                    String customerId = session.getCustomerId();
                    if (customerId != null) {
                        hideLoader();
                        return customerId;
                    }
                }
            } else if (loginResource instanceof Failure) {
                this.trackLoginFixResult(false);
                if (loginResource.getError() != null && loginResource.getError().getStatusCode() != null && loginResource.getError().getStatusCode().equals("ERR-STATUS-01"))
                    showStatusError(confirmListener);
                else
                    this.errorEvents.postValue((Failure) loginResource);
            }
        }
        return accountId;
    }

    /**
     * Result handler of the OTP login; same shape as handleFixResult but with the OTP tracking
     * events.
     */
    private String handleOtpResult(Resource2<WindSession> loginResource) {
        String accountId = null;
        if (loginResource != null) {
            if (loginResource instanceof Success) {
                this.trackLoginOtpResult(true);
                this.repository.setRememberMe(this.saveCredentials);
                this.repository.saveSession(loginResource);
                WindSession session = loginResource.getData();
                if (session != null) {
                    String customerId = session.getCustomerId();
                    if (customerId != null) {
                        hideLoader();
                        return customerId;
                    }
                }
            } else if (loginResource instanceof Failure) {
                this.trackLoginOtpResult(false);
                 if (loginResource.getError().getStatusCode() != null && loginResource.getError().getStatusCode().equals("ERR-STATUS-01"))
                    showStatusError(confirmListener);
                else
                    this.errorEvents.postValue((Failure)loginResource);
            }
        }
        return accountId;
    }

    /**
     * Result handler of the PUK login; same shape as handleOtpResult except for failures that
     * carry data.
     */
    private String handlePukResult(Resource2<WindSession> loginResource) {
        String accountId = null;
        if (loginResource != null) {
            if (loginResource instanceof Success) {
                this.trackLoginPukResult(true);
                this.repository.setRememberMe(this.saveCredentials);
                this.repository.saveSession(loginResource);
                WindSession session = loginResource.getData();
                if (session != null) {
                    String customerId = session.getCustomerId();
                    if (customerId != null) {
                        hideLoader();
                        return customerId;
                    }
                }
            } else if (loginResource instanceof Failure) {
                this.trackLoginPukResult(false);
                // A Failure that still carries data ends here with only the KO event: no dialog
                // and no error event, and the mapped value is null.
                if (loginResource.getData() != null) {
                    return null;
                }
                if (loginResource.getError().getStatusCode() != null && loginResource.getError().getStatusCode().equals("ERR-STATUS-01"))
                    showStatusError(confirmListener);
                else
                    this.errorEvents.postValue((Failure)loginResource);
            }
        }
        return accountId;
    }

    public boolean getSaveCredentials() {
        return saveCredentials;
    }
    
    public void setSaveCredentials(final boolean saveCredential) {
        this.saveCredentials = saveCredential;
    }

    /**
     * Same event object as errorEvents; observers receive each posted failure once through
     * SingleLiveEvent.
     */
    @NonNull
    public SingleLiveEvent<Failure> getLoginError() {
        return this.errorEvents;
    }
    

    public MutableLiveData<Resource2<RegistrationResponse>> getRegistrationResult() {
        return this.repository.getRegistrationResult();
    }

    /** Registration starts from the mobile line typed. */
    public void submitPhoneLogin(final String lineId) {
        this.repository.registerLineId(lineId);
    }

    /** Username recovery starts from the mobile line typed. */
    public void submitPhoneRegistration(final String lineId) {
        this.repository.recoverUsernameStart(lineId);
    }

    public void submitEmail(final String email) {
        this.repository.registerEmail(email);
    }

    public void resendVerificationEmail(final String email) {
        this.repository.sendEmail(email);
    }

    /** A login code sent to the line. */
    public void requestOtp(final String lineId) {
        this.repository.postSendOtp(lineId);
    }

    public void requestRetrieveEmailOtp() {
        this.repository.postRecoverSendOtp();
    }

    public void verifyCreateAccountOtp(final String otp) {
        this.repository.postOtpVerify(otp);
    }

    public void verifyRetrieveEmailOtp(final String otp) {
        this.repository.postOtpRecoverVerify(otp);
    }

    public LiveData<Resource2<RegistrationResponse>> getRetrieveEmailResult() {
        return this.repository.getOtpRecoverVerify();
    }

    /** Registration checked by the SIM's PUK when no SMS can be received. */
    public void registerWithContract(final String puk) {
        this.repository.postPukVerify(puk);
    }

    /** Username recovery checked by the SIM's PUK. */
    public void retrieveEmailWithContract(final String puk) {
        this.repository.postPukRecoverVerify(puk);
    }

    public SingleLiveEvent<Resource2<RegistrationResponse>> getSignInResult() {
        return this.repository.getPukRecoverVerify();
    }

    /** Registration of a fixed line checked by its customer code. */
    public void registerUser(final String customerId, final String code) {
        this.repository.postHomeVerify(customerId, code);
    }

    /** Username recovery of a fixed line checked by its customer code and fiscal code. */
    public void verifyHomeRecover(final String customerId, final String fiscalCode) {
        this.repository.postHomeRecoverVerify(customerId, fiscalCode);
    }

    public SingleLiveEvent<Resource2<RegistrationResponse>> getCheckResultLiveData() {
        return this.repository.getHomeRecoverVerify();
    }

    /**
     * Returns the same repository event as getCheckResultLiveData, so observers of either see the
     * same home recovery results.
     */
    public SingleLiveEvent<Resource2<RegistrationResponse>> observeCodeResult() {
        return this.repository.getHomeRecoverVerify();
    }
    

    /**
     * Goes straight to the repository and does not replace resultLiveData, so getLoginFinished
     * does not report this login.
     */
    public void performLogin(String username, String password, boolean rememberMe) {
        this.repository.submitTopUp(username, password, rememberMe);
    }

    /**
     * Sends the same repository request as registerWithContract.
     */
    public void submitPuk(final String puk) {
        this.repository.postPukVerify(puk);
    }

    /**
     * Sends the same repository request as retrieveEmailWithContract.
     */
    public void confirmPuk(final String puk) {
       this.repository.postPukRecoverVerify(puk);
    }

    public void linkLine(final String lineId) {
        this.repository.registerLineId(lineId);
    }

    /**
     * Sends the same repository request as verifyRetrieveEmailOtp.
     */
    public void submitCode(final String code) {
        this.repository.postOtpRecoverVerify(code);
    }
    

    /**
     * The username comes from the SessionState singleton, so an earlier login step must have
     * stored it there.
     */
    public void verifyOtp(String otp) {
        this.repository.verifyTwoFactorOtp(SessionState.getInstance().getUsername(), otp);
    }
    

    public void goToRetrievePassword() {
        this.authManager.showIntroView();
    }
    public void showErrorMessage(@NonNull final String errorMessage) {
        this.authManager.showErrorDialog(errorMessage);
    }

    public void submitOtp(final String otp) {
        this.repository.postOtpVerify(otp);
    }
    

    public void navigateToOtp() {
        this.authManager.showEmailAlreadyUsed();
    }

    /**
     * An empty customer id counts as no session here: a session with id "" gives false, whereas
     * hasActiveSession only checks for null and gives true.
     */
    public boolean hasSessionToken() {
        WindSession session = this.repository.getCurrentUser();
        return session != null && (!TextUtils.isEmpty(session.getCustomerId()));
    }

    /**
     * Message texts are repository headers keyed by an error code, the same source showStatusError
     * reads for ERR-STATUS-01.
     */
    public String getErrorMessage(String key) {
        return (String) this.repository.getHeaders().get(key);
    }
    
    /**
     * statusCode must not be null, since a switch on a null String throws NullPointerException.
     * Codes outside the three listed leave the reason null, and trackAccountEvent then sets no
     * error reason.
     */
    public void trackStatusError(TrackingData.EventName eventType, String statusCode) {
        String errorReason = null;
        switch (statusCode) {
            case "ERR-STRONG-AUTH-01":
                { errorReason = "limite credenziali errate"; break; }
            case "ERR-OTP-03":
                { errorReason = "limite OTP richiesti"; break; }
            case "ERR-OTP-04":
                { errorReason = "limite OTP sbagliati";  break; }
        }
        this.trackAccountEvent(eventType, null, null, errorReason, false);
    }

    /**
     * The dialog text is the repository header under ERR-STATUS-01; the listener decides what
     * confirming does.
     */
    public void showStatusError(final OnDialogActionListener listener) {
        String statusMsg = (String) this.repository.getHeaders().get("ERR-STATUS-01");
        this.authManager.showFraudError(statusMsg, listener);
    }

    /**
     * Re-runs the information-based login from the stored biometric credentials and does nothing
     * when there are none or their information is empty. It forces saveCredentials to true so the
     * handler keeps storing credentials; the caller must read getLoginFinished afterwards to see
     * the result.
     */
    public void retryPendingLogin() {
        BiometricCredentials credentials = getBiometricCredentials();
        String info = (credentials != null) ? credentials.getInformation() : null;
        if (credentials != null && info != null && !TextUtils.isEmpty(info)) {
            this.setSaveCredentials(true);
            this.loginWithInformation(
                    credentials.getUsername(),
                    credentials.getPassword(),
                    info,
                    true);
        }
    }

    /**
     * Every login call replaces both LiveData fields with new objects, so getLoginFinished must be
     * read after the call; an observer attached earlier keeps watching the previous flow.
     * Transformations.map runs the mapping only while the result is observed, so tracking, session
     * saving and credential storage in the handlers happen only if something observes
     * resultLiveData.
     */
    public void loginWithCredentials(@NonNull final String username, @NonNull final String password, boolean rememberMe) {
        // The request is replaced before the repository call, so a later login of any kind
        // overwrites it.
        this.currentLoginRequest = new WindCredential(username, password, rememberMe);
        this.loginResultLiveData = this.repository.loadRecharge(this.currentLoginRequest);
        this.resultLiveData = Transformations.map(this.loginResultLiveData,
                loginResource -> handleCredentialLoginResult(username,password, loginResource));
    }

    /**
     * Same request as loginWithCredentials; only the result handler, and so the tracking events,
     * differ.
     */
    public void loginWithAuth(@NonNull final String username, @NonNull final String password, boolean rememberMe) {
        this.currentLoginRequest = new WindCredential(username, password, rememberMe);
        this.loginResultLiveData = this.repository.loadRecharge(this.currentLoginRequest);
        this.resultLiveData = Transformations.map(this.loginResultLiveData,
                loginResource -> handleAuthLoginResult(username, password, loginResource));
    }

    /**
     * The line id fills the username slot and the customer code fills both the password slot and
     * customerIdn; remember-me is always false for this login.
     */
    public void loginWithLineId(String lineId, String customerIdn) {
        this.currentLoginRequest = new WindCredential(lineId, customerIdn, false);
        this.currentLoginRequest.setCustomerIdn(customerIdn);
        this.loginResultLiveData = this.repository.loginFix(this.currentLoginRequest);
        // No credentials are passed on, since handleFixResult only needs the session.
        this.resultLiveData = Transformations.map(this.loginResultLiveData, input -> handleFixResult(input));
    }

    /**
     * The OTP travels in the password slot of the request, with remember-me false.
     */
    public void loginWithOtp(@NonNull final String lineId, @NonNull final String otp) {
        this.currentLoginRequest = new WindCredential(lineId, otp, false);
        this.loginResultLiveData = this.repository.loginOtp(currentLoginRequest);
        this.resultLiveData = Transformations.map(this.loginResultLiveData, input -> handleOtpResult(input));
    }

    /**
     * The PUK travels in the password slot of the request, with remember-me false.
     */
    public void loginWithPuk(@NonNull final String lineId, @NonNull final String puk) {
        this.currentLoginRequest = new WindCredential(lineId, puk, false);
        this.loginResultLiveData = this.repository.loginPuk(currentLoginRequest);
        this.resultLiveData = Transformations.map(this.loginResultLiveData, o -> handlePukResult(o));
    }

    /**
     * Writes loginWithInfoResult, not loginResultLiveData, so the two fields can hold results of
     * different attempts.
     */
    public void loginWithInformation(@NonNull final String username, @NonNull final String password, @NonNull final String information, boolean rememberMe) {
        this.currentLoginRequest = new WindCredential(username, password, rememberMe);
        this.loginWithInfoResult = this.repository.loadDetails(this.currentLoginRequest, information);
        this.resultLiveData = Transformations.map(this.loginWithInfoResult,
                loginResource -> handleLoginResult(username, password, information, loginResource));
    }

    /**
     * True only when the biometric manager is ready, credentials are stored and the access policy
     * is set and not NONE; a null policy gives false.
     */
    public boolean isBiometricAvailable() {
        AccessPolicy accessPolicy = this.repository.getAccessPolicy();
        return this.biometricManager.isReady()
                && this.getBiometricCredentials() != null
                && accessPolicy != null
                && (AccessPolicy.NONE != accessPolicy);
    }
    
    /**
     * Whether the login of this session goes through the two-factor steps, as AuthTokenStore keeps
     * it; unknown (null) counts as off.
     */
    public boolean isTwoFactorEnabled() {
        return Boolean.TRUE.equals(AuthTokenStore.INSTANCE.getTwoFactorEnabled());
    }

    /**
     * May be null when nothing is stored; every caller here checks for that.
     */
    public BiometricCredentials getBiometricCredentials() {
        return this.biometricManager.getSession();
    }

    public SingleLiveEvent<BiometricResult> getBiometricResult() {
        return this.retryEvents;
    }

    /**
     * Empty and null input both clear the stored number, so the repository never receives an empty
     * string.
     */
    public void saveMsisdn(String msisdn) {
        if (msisdn == null || msisdn.isEmpty()) {
            this.repository.setMsisdn(null);
            return;
        }
        this.repository.setMsisdn(msisdn);
    }

    /**
     * Releases the biometric manager first, then reads its session. If stored credentials match
     * (username ignoring case, password exactly), only a non-empty information string is logged.
     * Otherwise new credentials are tracked only when saveCredential is true and username,
     * password and information are all non-empty. Example: stored "USER@MAIL"/"pw", login
     * "user@mail"/"pw" with information "x" logs "x"; login "other"/"pw" with "x" and saving on
     * tracks the new triple.
     */
    public void storeSessionCredentials(boolean saveCredential,
                                        String username,
                                        String password,
                                        String information) {
        this.biometricManager.release();
        BiometricCredentials credentials = this.biometricManager.getSession();
        if (credentials != null && this.matchesBiometricCredentials(credentials, username, password)) {
            if (information != null && !TextUtils.isEmpty(information))
                this.biometricManager.log(information);
        } else if (saveCredential && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(information)) {
            this.biometricManager.track(username, password, information);
        }
    }

    /**
     * Any null or empty input gives false before comparing; the username compare ignores case, the
     * password compare does not.
     */
    public boolean matchesBiometricCredentials(BiometricCredentials biometricCredentials, String username, String password) {
        return biometricCredentials != null
                && username != null
                && password != null
                && (!TextUtils.isEmpty(username))
                && (!TextUtils.isEmpty(password))
                && username.equalsIgnoreCase(biometricCredentials.getUsername())
                && password.equals(biometricCredentials.getPassword());
    }
    
    public void completePasswordCreation() {
        this.authManager.showPassword();
    }

    /**
     * A null activity shows nothing. Confirming moves the flow back; cancelling only closes the
     * dialog.
     */
    public void showExitDialog(AppCompatActivity activity) {
        if (activity == null) { return; }
        String appName = activity.getString(R.string.app_name);
        new WindDialog.DialogBuilder(activity, appName)
                .addMessageRes(R.string.generic_ask_before_exit_message)
                .confirmTextRes(R.string.generic_yes)
                .cancelTextRes(R.string.generic_no)
                .listener(new OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean b, String s) {
                        // The listener is read when the user confirms, not when the dialog is
                        // built, so the presenter's current listener is used.
                        FlowListener flowListener = authManager.getListener();
                        if (flowListener != null) {
                            flowListener.onFlowBack();
                        }
                    }
                })
                .create()
                .showDialog(activity);
    }

    public LiveData<Resource2<WindSession>> observeSessionResult() {
        return this.repository.getBundles();
    }

    public MutableLiveData<Resource2<CustomerLinesPayload>> observeContracts() {
        return this.repository.getResultLiveData2();
    }

    /** Hides the app's loader (the login in progress has ended). */
    public void stopLoading() {
        this.repository.setLoadingVisible(false);
    }

    /** Back from a login opened over a logged session: the flow that opened it takes over. */
    public void finishLoggedLogin() {
        FlowListener flowListener = this.authManager.getListener();
        if (flowListener != null) {
            flowListener.onFlowBack();
        }
    }

    /**
     * Uses the listener captured at construction; the result handlers call this after a successful
     * login that produced a customer id.
     */
    public void hideLoader() {
        FlowListener flowListener = this.navigator;
        if (flowListener != null) {
            flowListener.releaseFlowDependencies();
        }
    }
    
    /**
     * Clears the stored biometric state only after a Failure with error code ERR-AUTH-01 (case
     * ignored) for the same username (case ignored) and password (exact) as the stored
     * credentials. Example: stored "A@B"/"pw", login "a@b"/"pw" fails with ERR-AUTH-01 and the
     * state is reset; the same error for password "pw2" keeps it.
     */
    public void resetPinBySession(String username, String password, Resource2<WindSession> sessionWindResponse) {
        BiometricCredentials currentCreds = this.biometricManager.getSession();
        if (currentCreds != null && !TextUtils.isEmpty(username) && sessionWindResponse instanceof Failure) {
            ErrorDetail2 details = ((Failure) sessionWindResponse).getError();
            boolean isAuthErrorEmail = details != null
                    && "ERR-AUTH-01".equalsIgnoreCase(details.getErrorCode())
                    && currentCreds.getUsername().equalsIgnoreCase(username)
                    && currentCreds.getPassword().equals(password);
            if (isAuthErrorEmail) {
                biometricManager.resetState();
            }
        }
    }

    @NonNull
    public LiveData<String> getLoginFinished() {
        return this.resultLiveData;
    }
    
    public LiveData<String> getErrorMessageLiveData() {
        return this.errorMessage;
    }

    /**
     * Sends the bare event with no channel, action, reason or empty-lines flag.
     */
    public void trackEvent(TrackingData.EventName eventType) {
        this.trackEventWithFlags(eventType, null, null);
    }

    public void trackEventWithFlags(TrackingData.EventName eventType, Boolean isSmsFlow, Boolean confirmAction) {
        this.trackAccountEvent(eventType, isSmsFlow, confirmAction, null, false);
    }

    /**
     * Same as trackEventWithFlags but also marks the event when the customer line list is missing
     * or empty.
     */
    public void trackEventWithLines(TrackingData.EventName eventType, Boolean isSmsFlow, Boolean confirmAction) {
        this.trackAccountEvent(eventType, isSmsFlow, confirmAction, null, true);
    }

    /**
     * Each null flag is left unset: isSmsFlow true gives channel "SMS", false gives "mail";
     * confirmAction true gives action "reinvia", false gives "annulla". An empty or null reason
     * adds nothing.
     */
    public final void trackAccountEvent(TrackingData.EventName eventType, Boolean isSmsFlow, Boolean confirmAction, String reasonAccountLocked, boolean sendEmptyLines) {
        TrackingData.TrackingDataBuilder builder = new TrackingData.TrackingDataBuilder(eventType);
        if (isSmsFlow != null) {
            builder.setChannel(isSmsFlow ? "SMS" : "mail");
        }
        if (confirmAction != null) {
            builder.setAction(confirmAction ? "reinvia" : "annulla");
        } 
        if (!TextUtils.isEmpty(reasonAccountLocked)) {
            builder.setErrorReason(reasonAccountLocked);
        }
        if (sendEmptyLines) {
            List<String> linesList = getEmailList();
            // A null list, as getEmailList returns whenever the repository value or payload is
            // missing, counts as empty.
            boolean isEmpty = linesList == null || linesList.isEmpty();
            if (isEmpty) {
                builder.setEmptyLines();
            }
        }
        TrackingData data = builder.build();
        this.analyticsManager.trackEvent(data);
    }


    /**
     * Each track* method below builds one event without extra fields and sends it straight to the
     * analytics handler.
     */
    public void trackLoginCredentialResult(boolean success) {
        TrackingData.EventName event = success ? TrackingData.EventName.LOGIN_CREDENTIAL_OK : TrackingData.EventName.LOGIN_CREDENTIAL_KO;
        TrackingData data = new TrackingData.TrackingDataBuilder(event).build();
        this.analyticsManager.trackEvent(data);
    }

    public void trackLoginEnrichResult(boolean success) {
        TrackingData.EventName event = success ? TrackingData.EventName.LOGIN_ENRICH_OK : TrackingData.EventName.LOGIN_ENRICH_KO;
        TrackingData data = new TrackingData.TrackingDataBuilder(event).build();
        this.analyticsManager.trackEvent(data);
    }

    public void trackLoginNotConfirm() {
        TrackingData.EventName event = TrackingData.EventName.LOGIN_NOT_CONFIRM;
        TrackingData data = new TrackingData.TrackingDataBuilder(event).build();
        this.analyticsManager.trackEvent(data);
    }

    /**
     * Sent once per not-confirmed login result, after the optional LOGIN_NOT_CONFIRM event from
     * handleAuthLoginResult.
     */
    public void trackLoginNotConfirmResult(boolean result){
        TrackingData data = new TrackingData.TrackingDataBuilder(result ? TrackingData.EventName.LOGIN_NOT_CONFIRM_OK : TrackingData.EventName.LOGIN_NOT_CONFIRM_KO).build();
        this.analyticsManager.trackEvent(data);
    } 

    public void trackLoginFixResult(boolean success) {
        TrackingData.EventName event = success ? TrackingData.EventName.LOGIN_FIX_OK : TrackingData.EventName.LOGIN_FIX_KO;
        TrackingData data = new TrackingData.TrackingDataBuilder(event).build();
        this.analyticsManager.trackEvent(data);
    }

    public void trackLoginOtpResult(boolean success) {
        TrackingData.EventName evenName = success ? TrackingData.EventName.LOGIN_OTP_OK : TrackingData.EventName.LOGIN_OTP_KO;
        TrackingData data = new TrackingData.TrackingDataBuilder(evenName).build();
        this.analyticsManager.trackEvent(data);
    }

    public void trackLoginPukResult(boolean success) {
        TrackingData.EventName event = success ? TrackingData.EventName.LOGIN_PUK_OK : TrackingData.EventName.LOGIN_PUK_KO;
        TrackingData data = new TrackingData.TrackingDataBuilder(event).build();
        this.analyticsManager.trackEvent(data);
    }

    public void trackRegisterEmailAlreadyRegistered() {
        TrackingData.EventName event = TrackingData.EventName.REGISTER_EMAIL_ALREADY_REGISTER;
        TrackingData data = new TrackingData.TrackingDataBuilder(event).build();
        this.analyticsManager.trackEvent(data);
    }

    public void onAlreadyRegistered() {
        TrackingData.EventName event = TrackingData.EventName.REGISTER_ALREADY_REGISTER;
        TrackingData data = new TrackingData.TrackingDataBuilder(event).build();
        this.analyticsManager.trackEvent(data);
    }

    public void trackRegisterFixResult(boolean success) {
        TrackingData.EventName event = success ? TrackingData.EventName.REGISTER_FIX_OK : TrackingData.EventName.REGISTER_FIX_KO;
        TrackingData data = new TrackingData.TrackingDataBuilder(event).build();
        this.analyticsManager.trackEvent(data);
    }

    /**
     * Only sends analytics; it stores nothing about the OTP.
     */
    public void setOtpVerified(boolean success) {
        // The register OTP result is tracked only while the onboarding runs a registration.
        // Otherwise nothing is sent.
        if (!it.wind.valvoNix.helpers.extensions.Extensions.isRegistrationFlow(SessionState.getInstance())) return;
        TrackingData.EventName event = success ? TrackingData.EventName.REGISTER_OTP_OK : TrackingData.EventName.REGISTER_OTP_KO;
        TrackingData data = new TrackingData.TrackingDataBuilder(event).build();
        this.analyticsManager.trackEvent(data);
    }

    public void trackRegisterPukResult(boolean success) {
        TrackingData.EventName event = success ? TrackingData.EventName.REGISTER_PUK_OK : TrackingData.EventName.REGISTER_PUK_KO;
        TrackingData data = new TrackingData.TrackingDataBuilder(event).build();
        this.analyticsManager.trackEvent(data);
    }

    public void trackResetPasswordResult(boolean success) {
        TrackingData data = new TrackingData.TrackingDataBuilder(
                success ? TrackingData.EventName.RESET_PASSWORD_OK : TrackingData.EventName.RESET_PASSWORD_KO)
                .build();
        this.analyticsManager.trackEvent(data);
    }

    public void restartLogin() {
        this.authManager.replaceWithSuccess();
    }

    public void onRegistrationCompleted() {
        this.authManager.showWelcome();
    }

    /**
     * The repository receives customerId first and contractId as the second argument, the reverse
     * of this method's parameter order.
     */
    public void associateContract(final String contractId, final String customerId) {
        this.repository.postHomeVerify(customerId, contractId);
    }

    /**
     * Same argument order as associateContract: customer id first, contract id second.
     */
    public void updateContract(final String contractId, final String customerId) {
        this.repository.postHomeRecoverVerify(customerId, contractId);
    }

    public void goToRegistration() {
        this.authManager.showRecover();
    }

    public void navigateToEmailSent() {
        this.authManager.showPrivacy();
    }

    public void openSmsUnavailable() {
        this.authManager.showIntro();
    }

    public void openLanding() {
        this.authManager.showWelcomeFromStart();
    }

    public SingleLiveEvent<Resource2<RegistrationResponse>> observeEnrichResult() {
        return this.repository.getPukRecoverVerify();
    }

    public SingleLiveEvent<Resource2<Bill>> observeOtpEvents() {
        return repository.getResetPassword();
    }

    public LiveData<Resource2<Bill>> observeNotifications() {
        return this.repository.getOtp();
    }

    public void changePassword(final String password) {
        this.repository.registerPassword(password);
    }

    public MutableLiveData<Resource2<RegistrationResponse>> observeEmailResult() {
        return this.repository.getRegistrationResult();
    }

    public LiveData<Resource2<RegistrationResponse>> observeConfirmResult() {
        return this.repository.getOtpRecoverVerify();
    }

    public void selectUser(final String usr) {
        this.repository.recoverUsernameStart(usr);
    }

    public void requestCreateAccountOtp() {
        repository.postSendOtp();
    }

    public void sendEmailConfirmation(final String email) {
        // The recovery info carries only the email; its second value is null.
        this.repository.setCallback(new RecoverInfo(email, null));
    }

    /**
     * A fresh OTP screen on top of the login, for a mobile line whose code has just been asked.
     */
    public void goToOtp() {
        this.authManager.showSuccess();
    }

    public void goToInsertPassword() {
        this.authManager.showConfirm();
    }

    public void resetUserState() {
        repository.reset2();
    }

    public void resetAccount() {
        this.repository.postRecoverSendOtp();
    }

    public void restartCreateAccount() {
        this.authManager.replaceWithIntroView();
    }

    /**
     * Passes customerId first and lineId second, in the order the repository call takes them.
     */
    public void linkCustomer(final String customerId, final String lineId) {
        this.repository.postHomeVerify(customerId, lineId);
    }

    @NonNull
    public LiveData<AppConfig> observeLoadingState() {
        // Returns the same repository config LiveData as observeConfig.
        return this.repository.getLatestConfig();
    }

    @NonNull
    public LiveData<AppConfig> observeConfig() {
        return this.repository.getLatestConfig();
    }

    public void clearBiometricData() {
        this.biometricManager.initialize();
    }

    public void showBiometricPrompt(Fragment lifecycle, boolean useCredentials) {
        // Cleared first so an observer attached after this call does not get the outcome of an
        // earlier prompt.
        retryEvents.clearValue();
        biometricManager.handleFragment(lifecycle, this.retryEvents, useCredentials);
    }

    public void setEmailList(List<String> emails) {
        this.authManager.showRetrievedEmails(emails);
    }

    public void navigateToHome(boolean canGoBack) {
        this.authManager.showPrivacyInfo(canGoBack);
    }

    public void navigateAfterAuth(boolean canGoBack) {
        this.authManager.showTerms(canGoBack);
    }

    /**
     * Null when no biometric credentials are stored.
     */
    public String getCurrentUsername() {
        BiometricCredentials credentials = this.getBiometricCredentials();
        return (credentials != null) ? credentials.getUsername() : null;
    }

    public void linkLineToAccount(final String lineId) {
        this.repository.postSendOtp(lineId);
    }

    public LiveData<Resource2<RegistrationResponse>> observeInfo() {
        return this.repository.getRegistrationResult();
    }

    /**
     * Any exception while reading, such as a missing repository value or payload, turns into null,
     * so callers must treat null as no list.
     */
    @Nullable
    public List<String> getEmailList() {
        try {
            Resource2<CustomerLinesPayload> value = (Resource2<CustomerLinesPayload>) this.repository.getResultLiveData2().getValue();
            CustomerLinesPayload success = value.getData();
            return success.getCustomerLines();
        } catch (Throwable ignored) {
            return null;
        }
    }

    public void startConfirmationFlow(boolean isSmsFlow, final WindDialog.OnDialogActionListener listener) {
        this.authManager.showResendOtp(listener, isSmsFlow);
    }

    public void goToLogin() {
        this.restartFlowForced(false);
    }

    public void openAccountRecovery() {
        this.authManager.showLoginInBackStack();
    }

    public void continueWithEmail(String userEmail) {
        this.restartWithEmailForced(true, userEmail);
    }

    public void restartFlowForced(boolean forceRecreate) {
        this.authManager.showLogin(forceRecreate, null);
    }

    public void applyProfileApp(UserProfile2 profileApp) {
        this.authManager.showProfileError(profileApp);
    }

    public void restartWithEmailForced(boolean forceRecreate, String userEmail) {
        this.authManager.showLogin(forceRecreate, userEmail);
    }

    public void navigateToLogin() {
        this.authManager.showRegistration();
    }

    public void updateEmailAddress(final String email) {
        this.repository.sendEmail(email);
    }

    public LiveData<String> getInfoMessage() {
        return this.infoMessage;
    }

    /**
     * Returns the pending data and clears it, so a second call before a new set returns null.
     */
    public TwoFactorDataToSend consumeTwoFactorData() {
        TwoFactorDataToSend pendingData = this.twoFactorData;
        this.twoFactorData = null;
        return pendingData;
    }

    public void setTwoFactorData(TwoFactorDataToSend twoFactorDataToSend) {
        this.twoFactorData = twoFactorDataToSend;
    }

    public void updateEmail(String email) {
        this.repository.registerEmail(email);
    }

    /**
     * With customer lines present the terms screen follows. Without them, an EMAIL two-factor OTP
     * is recorded both in SessionState and in twoFactorData, then the privacy info screen opens.
     * Any exception also ends on the privacy info screen, possibly with only part of that state
     * set.
     */
    public void navigateAfterLogin(boolean canGoBack) {
        try {
            if (hasEmailContacts()) {
                navigateAfterAuth(canGoBack);
            } else {
                SessionState sessionState = SessionState.getInstance();
                OtpType otpType = OtpType.EMAIL;
                sessionState.setTwoFactorOtpType(otpType);
                setTwoFactorData(new TwoFactorDataToSend(otpType, null));
                navigateToHome(canGoBack);
            }
        } catch (Throwable e) {
            // default behavior
            navigateToHome(canGoBack);
        }
    }

    public SingleLiveEvent<Resource2<OtpResponse>> observeCustomerList() {
        return repository.getCustomerListResult();
    }

    /**
     * Only a null customer id counts as no session here; an empty one still gives true.
     */
    public boolean hasActiveSession() {
        WindSession session = this.repository.getCurrentUser();
        return session != null && session.getCustomerId() != null;
    }

    /**
     * True only when the contracts result holds a payload with a non-empty line list; a missing
     * value, payload or list gives false.
     */
    public boolean hasEmailContacts() {
        boolean hasContact = false;
        Resource2<CustomerLinesPayload> value = this.observeContracts().getValue();
         if (value != null) {
            CustomerLinesPayload successPayload = value.getData();
            if (successPayload != null) {
                List<String> customerLines = successPayload.getCustomerLines();
                hasContact = customerLines != null && !customerLines.isEmpty();            
            }
        }
        return hasContact;
    }
}
