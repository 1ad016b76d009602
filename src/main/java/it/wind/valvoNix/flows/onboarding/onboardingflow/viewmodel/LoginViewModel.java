/*
 * Drives the onboarding screens. It forwards registration, OTP, PUK, recovery and password-reset
 * requests to mWindManager and exposes that manager's result streams. It routes navigation and
 * dialogs through the OnBoardingCoordinator taken from the root coordinator. Each login variant
 * builds a WindCredential, starts the request, and replaces mCustomerIdLiveData with a mapping of
 * the result; when observed, that mapping tracks analytics, saves the remember flag and login
 * type, reports errors or opens the fraud dialog, and completes the flow once a customer id
 * arrives. Biometric helpers read stored credentials to log in automatically, to decide whether to
 * offer biometric login, and to disable the feature when those credentials are rejected.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.repository.SingleLiveEvent;
import api.request.SessionState;
import api.request.RegistrationResponse;
import api.request.RecoverInfo;
import firebase.ErrorDetail2;
import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import billing.Bill;
import app.config.AppConfig;
import app.model2.WindCredential;
import app.model2.WindSession;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.FlowListener;
import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.biometric.AccessPolicy;
import app.biometric.BiometricResult;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import biometric.BiometricCredentials;
import it.wind.valvoNix.flows.onboarding.onboardingflow.arch.OnBoardingCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.helpers.eime.EimeHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.List;

public class LoginViewModel extends NavigationViewModel {

    /**
     * Child coordinator of mRootCoordinator, fixed in the constructor; every goTo, showLogin and
     * error-dialog call in this class goes through it.
     */
    private OnBoardingCoordinator mCoordinator;

    // Progress and Error
    private SingleLiveEvent<Failure> mLoginErrorLiveData = new SingleLiveEvent<>();
    private LiveData<String> mErrors = new MutableLiveData<>();
    private MutableLiveData<String> mSuccess= new MutableLiveData<>();

    // Login
    private LiveData<String> mCustomerIdLiveData = new MutableLiveData<>();
    /**
     * Raw result stream of the latest login request. Every login variant overwrites it, so only
     * the latest request's mapping is reachable.
     */
    private LiveData<Resource2<WindSession>> mLoginLiveData;
    /**
     * Credential of the latest login call; each login variant replaces it before starting its
     * request.
     */
    private WindCredential mCredential;
    /**
     * Remember flag passed to mustRememberCredential on every successful login. It starts true and
     * changes only through setSaveCredential, so it keeps its last value across attempts.
     */
    private boolean mSaveCredential = true;
    /**
     * Receives the biometric prompt's outcome; showBiometricAccessPopup clears it before each
     * prompt.
     */
    private SingleLiveEvent<BiometricResult> biometricLogin = new SingleLiveEvent<>();

    /**
     * Read once from the coordinator in the constructor. onFlowCompleted uses this cached value,
     * while onBackPressed asks the coordinator again at click time.
     */
    private FlowListener mFlowListener;

    /**
     * Holds the stored biometric credentials and receives the manual-login notifications; login,
     * loginEmailNotVerify and the biometric helpers all use it.
     */
    private DalvaRaBiometricManager mBiometricManager;

    private AndroidManager mAndroidManager;

    /**
     * Shared by every fraud dialog. Logs out of ValvoNixManager, DataManager, PushCampHelper and
     * EimeHelper before routing to SPLASH.
     */
    private WindDialog.WindDialogListener listener = new WindDialog.WindDialogListener() {
        @Override
        public void positiveClick(boolean isChecked, String extraInfo) {
            mWindManager.logout();
            DataManager.getInstance().logout();
            PushCampHelper.onLogout();
            EimeHelper.onLogout();
            goTo(RootCoordinator.Route.SPLASH);

        }
    };

    // Analytics
    private AnalyticsManager mAnalyticsManager;

    /**
     * Order matters: mRootCoordinator must be assigned before getChildCoordinator is called, and
     * mCoordinator must be set before its flow listener is read.
     */
    public LoginViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull  RootCoordinator rootCoordinator, @NonNull DalvaRaBiometricManager biometricManager) {
        mWindManager = windManager;
        mAndroidManager = androidManager;
        mRootCoordinator = rootCoordinator;

        mAnalyticsManager = analyticsManager;

        mCoordinator = mRootCoordinator.getChildCoordinator(OnBoardingCoordinator.class);

        mFlowListener = mCoordinator.getFlowListener();

        mBiometricManager = biometricManager;
    }

    /**
     * Pass-through getters with no logic of their own; the view model keeps no reference to these
     * streams.
     */
    public LiveData<Resource2<RegistrationResponse>> getOtpVerify() {

        return mWindManager.getOtpVerify();
    }

    public SingleLiveEvent<Resource2<RegistrationResponse>> getPukVerify() {

        return mWindManager.getPukVerify();
    }

    public SingleLiveEvent<Resource2<Bill>> getResetPasswordLiveData() { return mWindManager.getResetPassword(); }

    public SingleLiveEvent<Resource2<RegistrationResponse>> getHomeVerifyRecover() {

        return mWindManager.getHomeRecoverVerify();
    }

    public SingleLiveEvent<Resource2<RegistrationResponse>> getPukVerifyRecover() { return mWindManager.getPukRecoverVerify(); }

    public LiveData<Resource2<RegistrationResponse>> getRecoverOtpVerify() { return mWindManager.getOtpRecoverVerify(); }

    public LiveData<Resource2<Bill>> getOtp() { return mWindManager.getOtp(); }

    public MutableLiveData<Resource2<RegistrationResponse>> getRegisterLiveData() {
        return mWindManager.getRegistration();
    }

    /**
     * The navigation methods below only delegate to mCoordinator and leave the view-model state
     * untouched.
     */
    public void goToCreatePassword() {
        mCoordinator.goToCreatePassword();
    }

    public void goToEmailAlreadyUsed() {
        mCoordinator.goToEmailAlreadyUsed();
    }

    public void goToFixLogin() {
        mCoordinator.goToFixLogin();
    }

    public void goToInsertEmail() {
        mCoordinator.goToInsertEmail();
    }

    public void goToInsertPassword() {
        mCoordinator.goToInsertPassword();
    }

    public void goToNoSMS() {
        mCoordinator.goToNoSMS();
    }

    public void goToOtpVerify() {
        mCoordinator.goToOtpVerify();
    }

    public void goToOtpVerifyClearStack() {
        mCoordinator.goToOtpVerifyClearStack();
    }

    public void goToResetEmail() {
        mCoordinator.goToResetEmail();
    }

    public void goToResetPassword() {
        mCoordinator.goToResetPassword();
    }

    public void goToSignUp() {
        mCoordinator.goToSignUp();
    }

    public void goToSignUpLogged() {
        mCoordinator.goToSignUpLogged();
    }

    public void goToVerifyEmail() {
        mCoordinator.goToVerifyEmail();
    }

    public void goToRegisterClearStack() { mCoordinator.goToRegisterClearStack();}

    /**
     * Equivalent to showLogin(false, null).
     */
    public void showLogin() {
        showLogin(false);
    }

    /**
     * Passing a user state implies a logout: this overload sends isLogout true together with user.
     */
    public void showLogin(String user) {
        showLogin(true, user);
    }

    public void showLogin(boolean isLogout) { showLogin(isLogout, null); }

    /**
     * All showLogin overloads end here.
     */
    public void showLogin(boolean isLogout, String userState) { mCoordinator.showLogin(isLogout, userState); }

    /**
     * Returns the instance current at call time. Before any login it is a bare MutableLiveData
     * that nothing posts to, and each login replaces it, so observe it after calling a login
     * method and observe again after each new one. Transformations.map runs its function only
     * while the result has an active observer, so the login side effects happen only if this
     * LiveData is observed.
     */
    @NonNull
    public LiveData<String> getCustomerIdLiveData() {

        return mCustomerIdLiveData;
    }

    @NonNull
    public LiveData<AppConfig> getAppConfig() {

        return mWindManager.getAppConfig();
    }

    /**
     * Receives login failures except those whose message is ERR-STATUS-01, and, in loginPuk,
     * except failures that carry data.
     */
    @NonNull
    public LiveData<Failure> getErrorLiveData() {

        return mLoginErrorLiveData;
    }

    /**
     * The entry is cast to String, so a non-String value throws ClassCastException; a null entry
     * comes back as null.
     */
    public String getErrorMapByKey(String key){
        return (String) mWindManager.getErrorMap().get(key);
    }

    /**
     * Duplicates getAppConfig; both read mWindManager.getAppConfig().
     */
    @NonNull public LiveData<AppConfig> getConfig(){
        return mWindManager.getAppConfig();
    }

    public LiveData<String> getErrors() {
        return mErrors;
    }
    public LiveData<String> getSuccess() { return mSuccess;}

    /**
     * The login mappings call this only after finding a non-null customer id; a null cached
     * listener makes it a no-op.
     */
    private void onFlowCompleted() {
        if (mFlowListener != null) {
            mFlowListener.onFlowCompleted();
        }
    }

    /**
     * Plain error dialog shown through the coordinator; unlike showErrorFraud it takes no
     * listener.
     */
    public void showError(@NonNull String error) {

        mCoordinator.showError(error);
    }

    /**
     * The login paths pass the shared listener field here, so the dialog's positive button logs
     * out and returns to the splash route.
     */
    public void showErrorFraud(@NonNull String error, WindDialog.WindDialogListener listener) {

        mCoordinator.showErrorFraud(error,listener);
    }

    /**
     * Affects the remember flag of the next successful login, not the WindCredential that login
     * builds.
     */
    public void setSaveCredential(boolean isSaveCredential) {
        this.mSaveCredential = isSaveCredential;
    }

    /**
     * Starts a credential login and rebinds mCustomerIdLiveData to its mapped result. Example:
     * login("user", "pw", false) while mSaveCredential is still true calls
     * mustRememberCredential(true) on success.
     */
    public void login(@NonNull String userName, @NonNull String password, boolean saveCredential) {
        this.mCredential = new WindCredential(userName, password, saveCredential);
        // A new LiveData for each call; an observer of the previous mCustomerIdLiveData never sees
        // this result.
        this.mLoginLiveData = mWindManager.login(mCredential);

        // The mapped value is the customer id on success and null in every other case.
        mCustomerIdLiveData = Transformations.map(mLoginLiveData, result -> {

            if (result != null) {

                if (result instanceof Success) {
                    trackLoginCredential(true);

                    // The remember flag comes from mSaveCredential, set through setSaveCredential,
                    // not from the saveCredential argument, which only goes into the WindCredential
                    // credential.
                    mWindManager.mustRememberCredential(mSaveCredential);

                    // Runs before the session is inspected, so the login type is saved even when
                    // the session or its customer id turns out null.
                    mWindManager.saveLoginTipology(result);

                    WindSession session = ((Success<WindSession>) result).getData();

                    if (session != null) {
                        // When the profile's available stacks are "NONE" the stack error is shown, but the login still
                        // goes on to read the customer id below.
                        if(((Success<WindSession>) result).getData().getProfileApp().getAvailableStacks().equals("NONE")){
                            mCoordinator.showStackError( ((Success<WindSession>) result).getData().getProfileApp());
                        }

                        // A success whose session or customer id is null falls through to return
                        // null, without completing the flow or notifying biometrics.
                        String customerId = session.getCustomerId();

                        if (customerId != null) {
                            // Uses mSaveCredential, not the saveCredential argument, to decide
                            // whether credentials are stored temporarily.
                            notifyDataToBiometriManager(mSaveCredential, userName, password);
                            onFlowCompleted();
                            return customerId;
                        }
                    }

                } else if (result instanceof Failure){

                    trackLoginCredential(false);
                    // Runs before the fraud check, so an ERR-AUTH-01 error code can disable
                    // biometrics whichever dialog path follows.
                    verifyErrorForBiometric(userName, password, result);
                    // ERR-STATUS-01 in getError().getMessage() opens the fraud dialog, whose positive button logs
                    // out and returns to the splash route. It is then not posted to
                    // mLoginErrorLiveData, so error observers never see it.
                    if (((Failure) result).getError().getMessage() != null && ((Failure) result).getError().getMessage().equals("ERR-STATUS-01")){
                        showErrorFraud((String) mWindManager.getErrorMap().get("ERR-STATUS-01"),listener);

                    } else {
                        mLoginErrorLiveData.postValue(((Failure) result));
                    }
                }
            }

            return null;
        });
    }


    /***
     * The Method is used from the on back pressed function on the native click back button.
     * Basically this method shows a Dialog in which the user can decide to close the Application or to stay inside.
     */
    public void onBackPressed(final AppCompatActivity currentActivity){

        // A null activity gets no dialog.
        if (currentActivity == null)
            return;

        new WindDialog
                .Builder(currentActivity, currentActivity.getString(R.string.app_name))
                .addMessage(R.string.generic_ask_before_exit_message)
                .setPositiveButtonMessage(R.string.generic_yes)
                .setNegativeButtonMessage(R.string.generic_no)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean b, String s) {
                        // Read from the coordinator at click time instead of using the cached
                        // mFlowListener.
                        FlowListener flowListener = mCoordinator.getFlowListener();

                        if(flowListener != null) {
                            flowListener.onFlowBack();
                        }
                    }
                })
                .build()
                .show(currentActivity);


    }

    public void postOtpVerifyRecover(String otp) {
        mWindManager.postOtpRecoverVerify(otp);
    }

    public void postPukVerifyRecover(String puk) {
        mWindManager.postPukRecoverVerify(puk);
    }

    public void postSendOtpRecover() {
        mWindManager.postRecoverSendOtp();
    }


    /**
     * The RecoverInfo carries only the email; its second field is null.
     */
    public void postSendEmailResetPassword(String email){
        mWindManager.postResetPassword(new RecoverInfo(email,null));
    }

    public void postHomeVerifyRecover(String phoneId, String num) {
        mWindManager.postHomeRecoverVerify(phoneId, num);
    }

    /**
     * Disables the biometric feature only when decrypted credentials exist, userName is not empty,
     * the error code getErrorCode() is ERR-AUTH-01, the stored username matches ignoring case and the stored
     * password matches exactly. Any other error leaves biometrics untouched.
     */
    private void verifyErrorForBiometric(String userName, String password, Resource2<WindSession> result) {
        // A null result skips every check below.
        BiometricCredentials mBiometricCredential = mBiometricManager.getDecryptedCredentials();
        if (mBiometricCredential != null && !TextUtils.isEmpty(userName)) {
            Resource2 resultError = result;
            if (resultError instanceof Failure) {
                ErrorDetail2 error = ((Failure) resultError).getError();
                // The code is compared ignoring case, while the fraud check in the login mappings
                // compares getMessage() exactly.
                if (error != null && "ERR-AUTH-01".equalsIgnoreCase(error.getErrorCode())) {
                    // Example: stored "User"/"pw" against typed "user"/"pw" disables biometrics,
                    // but typed "user"/"PW" does not.
                    if (mBiometricCredential.getUsername().equalsIgnoreCase(userName) && mBiometricCredential.getPassword().equals(password)) {
                        mBiometricManager.disableBiometricFeature();
                    }
                }
            }
        }
    }

    /**
     * Called only after a successful login that yields a customer id, from login and
     * loginEmailNotVerify.
     */
    private void notifyDataToBiometriManager(boolean saveCredential, String userName, String password) {
        // Sent on every call, even when nothing is stored.
        mBiometricManager.notifyManualLoggingIn();

        // Example: saveCredential true with an empty password still notifies the manual login but
        // stores nothing.
        if (saveCredential && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            mBiometricManager.storeTemporaryCredentials(userName, password);
        }
    }

    public void postOtpVerify(String otp) {
        mWindManager.postOtpVerify(otp);
    }

    public void postPukVerify(String puk) {
        mWindManager.postPukVerify(puk);
    }

    public void postHomeVerify(String phoneId, String num) {
        mWindManager.postHomeVerify(phoneId, num);
    }

    public void postRegisterEmail(String email) {
        mWindManager.registerEmail(email);
    }

    public void postRegisterPassword(String password) {
        mWindManager.registerPassword(password);
    }

    public void postRegisterLine(String line) {
        mWindManager.registerLineId(line);
    }

    /**
     * Two overloads, with and without an otp argument, each mapped to the mWindManager call of the
     * same name.
     */
    public void postSendOtp(String otp) {
        mWindManager.postSendOtp(otp);
    }

    public void postSendOtp() {
        mWindManager.postSendOtp();
    }

    public void postSendEmail(String mail) {
        mWindManager.sendEmail(mail);
    }


    /**
     * Fixed-line login. The otp argument is stored on the credential through setCustomerIdn, and
     * the credential's save flag is always false, though mustRememberCredential still gets
     * mSaveCredential. Unlike login, it runs no stack check and no biometric steps, and it tracks
     * LOGIN_FIX events.
     */
    public void loginHome(String userName,String otp,String password) {

        this.mCredential = new WindCredential(userName, password,false);
        mCredential.setCustomerIdn(otp);
        this.mLoginLiveData = mWindManager.loginHome(mCredential);

        mCustomerIdLiveData = Transformations.map(mLoginLiveData, result -> {

            if (result != null) {

                if (result instanceof Success) {
                    trackLoginLineFix(true);

                    mWindManager.mustRememberCredential(mSaveCredential);

                    mWindManager.saveLoginTipology(result);

                    WindSession session = ((Success<WindSession>) result).getData();

                    if (session != null) {
                        String customerId = session.getCustomerId();
                        if (customerId != null) {
                            onFlowCompleted();
                            return customerId;
                        }
                    }

                } else if (result instanceof Failure){
                    trackLoginLineFix(false);
                    // Same fraud rule as login: ERR-STATUS-01 opens the fraud dialog instead of
                    // posting to mLoginErrorLiveData.
                    if (((Failure) result).getError().getMessage() != null && ((Failure) result).getError().getMessage().equals("ERR-STATUS-01")){
                        showErrorFraud((String) mWindManager.getErrorMap().get("ERR-STATUS-01"), listener);
                    } else {
                        mLoginErrorLiveData.postValue(((Failure) result));
                    }
                }
            }

            return null;
        });
    }

    /**
     * Same mapping as loginHome, but the request goes through mWindManager.loginOtp and LOGIN_OTP
     * events are tracked; there are no biometric steps.
     */
    public void loginOtp(@NonNull String userName, @NonNull String password) {
        mCredential = new WindCredential(userName, password,false);
        this.mLoginLiveData = mWindManager.loginOtp(mCredential);

        mCustomerIdLiveData = Transformations.map(mLoginLiveData, result -> {

            if (result != null) {

                if (result instanceof Success) {
                    trackLoginLineOTP(true);
                    mWindManager.mustRememberCredential(mSaveCredential);

                    mWindManager.saveLoginTipology(result);

                    WindSession session = ((Success<WindSession>) result).getData();

                    if (session != null) {
                        String customerId = session.getCustomerId();
                        if (customerId != null) {
                            onFlowCompleted();
                            return customerId;
                        }
                    }

                } else if (result instanceof Failure){
                    trackLoginLineOTP(false);
                    if (((Failure) result).getError().getMessage() != null && ((Failure) result).getError().getMessage().equals("ERR-STATUS-01")){
                        showErrorFraud((String) mWindManager.getErrorMap().get("ERR-STATUS-01"), listener);
                    } else {
                        mLoginErrorLiveData.postValue(((Failure) result));
                    }
                }
            }

            return null;
        });
    }

    /**
     * Same mapping as loginOtp with PUK events, plus an early exit for failures that carry data.
     */
    public void loginPuk(@NonNull String userName, @NonNull String password) {
        mCredential = new WindCredential(userName, password, false);
        this.mLoginLiveData = mWindManager.loginPuk(mCredential);

        mCustomerIdLiveData = Transformations.map(mLoginLiveData, result -> {

            if (result != null) {

                if (result instanceof Success) {
                    trackLoginLinePuk(true);
                    mWindManager.mustRememberCredential(mSaveCredential);

                    mWindManager.saveLoginTipology(result);

                    WindSession session = ((Success<WindSession>) result).getData();

                    if (session != null) {
                        String customerId = session.getCustomerId();
                        if (customerId != null) {
                            onFlowCompleted();
                            return customerId;
                        }
                    }

                } else if (result instanceof Failure){
                    trackLoginLinePuk(false);
                    // When getData() of the failure is non-null the mapping returns null at once: the KO
                    // event is tracked, but neither the fraud dialog nor mLoginErrorLiveData is
                    // triggered.
                    if (((Failure) result).getData() != null) {

                        return null;
                    }
                    if (((Failure) result).getError().getMessage() != null && ((Failure) result).getError().getMessage().equals("ERR-STATUS-01")){
                        showErrorFraud((String) mWindManager.getErrorMap().get("ERR-STATUS-01"), listener);
                    } else {
                        mLoginErrorLiveData.postValue(((Failure) result));
                    }
                }
            }

            return null;
        });
    }

    /**
     * Sends the same request as login, through mWindManager.login, but tracks LOGIN_NOT_CONFIRM
     * events and skips the NONE-stack check. Biometric notification and ERR-AUTH-01 handling match
     * login.
     */
    public void loginEmailNotVerify(@NonNull String userName, @NonNull String password, boolean saveCredential) {
        this.mCredential = new WindCredential(userName, password, saveCredential);
        this.mLoginLiveData = mWindManager.login(mCredential);

        mCustomerIdLiveData = Transformations.map(mLoginLiveData, result -> {

            if (result != null) {

                if (result instanceof Success) {
                    trackEmailNotConfirm(true);
                    mWindManager.mustRememberCredential(mSaveCredential);

                    mWindManager.saveLoginTipology(result);

                    WindSession session = ((Success<WindSession>) result).getData();

                    if (session != null) {
                        String customerId = session.getCustomerId();

                        if (customerId != null) {
                            notifyDataToBiometriManager(mSaveCredential, userName, password);
                            onFlowCompleted();
                            return customerId;
                        }
                    }

                } else if (result instanceof Failure){
                    // Unlike the other login paths, the error object is null-checked before its
                    // codes are read. ERR-AUTH-02 in getErrorCode() adds a page event on top of the KO event.
                    ErrorDetail2 error = ((Failure) result).getError();
                    if (error != null) {
                        if (error.getErrorCode() != null) {
                            if (error.getErrorCode().equals("ERR-AUTH-02")){
                                trackEmailNotConfirmPage();
                            }
                        }
                    }
                    trackEmailNotConfirm(false);
                    verifyErrorForBiometric(userName, password, result);
                    // A null error falls to the else branch, so the failure is still posted.
                    if (error != null && error.getMessage() != null && error.getMessage().equals("ERR-STATUS-01")){
                        showErrorFraud((String) mWindManager.getErrorMap().get("ERR-STATUS-01"),listener);
                    } else {
                        mLoginErrorLiveData.postValue(((Failure) result));
                    }

                }
            }

            return null;
        });
    }

    /**
     * Each tracker that takes a boolean starts from the OK type and switches to KO when the flag
     * is false; for example, trackRegisterFix(false) sends REGISTER_FIX_KO.
     */
    public void trackRegisterFix(boolean isEnrichOk) {
        AnalyticsEvent.AnalyticsEventType type = AnalyticsEvent.AnalyticsEventType.REGISTER_FIX_OK;
        if (!isEnrichOk)
            type = AnalyticsEvent.AnalyticsEventType.REGISTER_FIX_KO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(type).build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * Trackers without a flag send one fixed event type with no extra fields.
     */
    public void trackRegisterAlreadyRegister() {
        AnalyticsEvent.AnalyticsEventType type = AnalyticsEvent.AnalyticsEventType.REGISTER_ALREADY_REGISTER;
        AnalyticsEvent event = new AnalyticsEvent.Builder(type).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackRegisterMailRegister() {
        AnalyticsEvent.AnalyticsEventType type = AnalyticsEvent.AnalyticsEventType.REGISTER_EMAIL_ALREADY_REGISTER;
        AnalyticsEvent event = new AnalyticsEvent.Builder(type).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackLoginLineEnrich(boolean isLoginOK) {
        AnalyticsEvent.AnalyticsEventType type = AnalyticsEvent.AnalyticsEventType.LOGIN_ENRICH_OK;
        if (!isLoginOK)
            type = AnalyticsEvent.AnalyticsEventType.LOGIN_ENRICH_KO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(type).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackLoginCredential(boolean isLoginOK) {
        AnalyticsEvent.AnalyticsEventType type = AnalyticsEvent.AnalyticsEventType.LOGIN_CREDENTIAL_OK;
        if (!isLoginOK)
            type = AnalyticsEvent.AnalyticsEventType.LOGIN_CREDENTIAL_KO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(type).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackRegisterOTP(boolean isLoginOK) {
        // Registration OTP events are sent only when Extensions.isRegistrationFlow accepts
        // SessionState.getInstance(); otherwise nothing is tracked.
        if(!Extensions.isRegistrationFlow(SessionState.getInstance())) {
            return;
        }

        AnalyticsEvent.AnalyticsEventType type = AnalyticsEvent.AnalyticsEventType.REGISTER_OTP_OK;
        if (!isLoginOK)
            type = AnalyticsEvent.AnalyticsEventType.REGISTER_OTP_KO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(type).build();

        mAnalyticsManager.trackEvent(event);
    }

    public void trackRegisterPUK(boolean isLoginOK) {
        AnalyticsEvent.AnalyticsEventType type = AnalyticsEvent.AnalyticsEventType.REGISTER_PUK_OK;
        if (!isLoginOK)
            type = AnalyticsEvent.AnalyticsEventType.REGISTER_PUK_KO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(type).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackLoginLineFix(boolean isLoginOK) {
        AnalyticsEvent.AnalyticsEventType type = AnalyticsEvent.AnalyticsEventType.LOGIN_FIX_OK;
        if (!isLoginOK)
            type = AnalyticsEvent.AnalyticsEventType.LOGIN_FIX_KO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(type).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackLoginLineOTP(boolean isLoginOK) {
        AnalyticsEvent.AnalyticsEventType type = AnalyticsEvent.AnalyticsEventType.LOGIN_OTP_OK;
        if (!isLoginOK)
            type = AnalyticsEvent.AnalyticsEventType.LOGIN_OTP_KO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(type).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackLoginLinePuk(boolean isLoginOK) {
        AnalyticsEvent.AnalyticsEventType type = AnalyticsEvent.AnalyticsEventType.LOGIN_PUK_OK;
        if (!isLoginOK)
            type = AnalyticsEvent.AnalyticsEventType.LOGIN_PUK_KO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(type).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackEmailNotConfirm(boolean isLoginOK) {
        AnalyticsEvent.AnalyticsEventType type = AnalyticsEvent.AnalyticsEventType.LOGIN_NOT_CONFIRM_OK;
        if (!isLoginOK)
            type = AnalyticsEvent.AnalyticsEventType.LOGIN_NOT_CONFIRM_KO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(type).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackEmailNotConfirmPage() {
        AnalyticsEvent.AnalyticsEventType type = AnalyticsEvent.AnalyticsEventType.LOGIN_NOT_CONFIRM;
        AnalyticsEvent event = new AnalyticsEvent.Builder(type).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void trackResetPassword(boolean isLoginOK) {
        AnalyticsEvent.AnalyticsEventType type = AnalyticsEvent.AnalyticsEventType.RESET_PASSwORD_OK;
        if (!isLoginOK)
            type = AnalyticsEvent.AnalyticsEventType.RESET_PASSwORD_KO;
        AnalyticsEvent event = new AnalyticsEvent.Builder(type).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void recoverUsernameStart(String mobile) {
        mWindManager.recoverUsernameStart(mobile);
    }

    /**
     * Unlike the other trackers, this one adds a category and a label to the event.
     */
    private void trackSplashDigitalActivation() {
        AnalyticsEvent.AnalyticsEventType type = AnalyticsEvent.AnalyticsEventType.LOGIN_DIGITAL_ACTIVATION;

        AnalyticsEvent event = new AnalyticsEvent.Builder(type)
                .addCategory("Link")
                .addLabel("Attiva Sim")
                .build();

        mAnalyticsManager.trackEvent(event);
    }

    /**
     * Example: a session whose customer id is "" gives hasUser false but isLogged true, since
     * isLogged only checks for null.
     */
    public boolean hasUser() {
        it.wind.valvoNix.windmanager.model.main.Session currentSession = mWindManager.getCurrentSession();
        boolean hasSession = false;
        if(currentSession != null) {
            hasSession = !TextUtils.isEmpty(currentSession.getCustomerId());
        }
        return hasSession;
    }

    public boolean isLogged() {
        it.wind.valvoNix.windmanager.model.main.Session currentSession = mWindManager.getCurrentSession();

        return currentSession != null && currentSession.getCustomerId() != null;
    }

    public SingleLiveEvent<BiometricResult> getBiometricLogin() {
        return biometricLogin;
    }

    public void showBiometricAccessPopup(Fragment fragment, boolean isBiometricChoiceTaken) {
        // biometricLogin is cleared first; the prompt is then given this same biometricLogin
        // to report into.
        biometricLogin.clearValue();
        mBiometricManager.showBiometricPromptForConfirm(fragment, biometricLogin, isBiometricChoiceTaken);
    }

    /**
     * Sets mSaveCredential to true first, so a successful biometric login calls
     * mustRememberCredential(true) and stores temporary credentials again. With no stored
     * credentials nothing happens.
     */
    public void loginWithBiometricCredentials() {
        BiometricCredentials credential = getBiometricCredentials();

        if (credential != null) {
            setSaveCredential(true);
            login(credential.getUsername(), credential.getPassword(), true);
        }
    }

    /**
     * All four conditions must hold: biometrics available and configured, stored credentials
     * present, and a non-null access type other than NONE.
     */
    public boolean needToShowBiometricLogin() {
        AccessPolicy type = mWindManager.getBiometricFeatureAccessType();

        return (mBiometricManager.isBiometricsAvailableAndConfigured()
                && getBiometricCredentials() != null
                && type != null && AccessPolicy.NONE != type);
    }

    /**
     * Each call asks the biometric manager again; nothing is cached here, so login paths and
     * helpers see the latest stored credentials.
     */
    public BiometricCredentials getBiometricCredentials() {
        return mBiometricManager.getDecryptedCredentials();
    }

    /**
     * Returns the stored username, or null when no credentials are stored.
     */
    public String retrieveBiometricMail(){
        BiometricCredentials  credential = getBiometricCredentials();
        if(credential != null){
           return credential.getUsername();
        }
        return null;
    }

    /**
     * Pure delegation; the list goes to the coordinator as given.
     */
    public void showEmailsDialog(List<String> emails) {
        mCoordinator.showEmailsDialog(emails);
    }
}
