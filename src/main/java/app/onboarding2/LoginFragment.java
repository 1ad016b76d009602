/*
 * First login screen: the user types an e-mail, a mobile number starting with 3 or a landline
 * starting with 0, and submitLogin stores it in SessionState and routes to the password, OTP or
 * another login screen. The loginLogged and registrationLogged flags, taken from arguments or
 * saved state, replace the normal buttons with loggedButton, which in registration mode submits
 * the e-mail for registration instead. When the view model reports biometrics available, a
 * successful prompt logs in with the stored token or credentials, and the negative button fills in
 * a saved username. ERR-AUTH-01 login failures open a dialog answered by LoginDialogListener.
 */
package app.onboarding2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LiveData;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import api.request.SessionState;

import app.biometric.BiometricResult;
import app.dialog.WindDialog;
import app.log.AppLog;
import app.repository.SingleLiveEvent;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.textkeys.TextHelper;
import app.textkeys.Validators;
import app.twofactor.SmsRetrieverManager;
import app.twofactor.TwoFactorBaseFragment;
import app.util.ExtensionsKt;
import app.util.ViewUtilsKt;
import app.util2.KeyboardUtils;

import biometric.BiometricCredentials;

import firebase.ErrorDetail2;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;

public class LoginFragment extends TwoFactorBaseFragment {


    public Button registrationButton;
    public TextInputLayout usernameLayout;
    public EditText usernameEditText;
    public Button loginButton;
    /**
     * Mode flags read in onCreate and kept across recreation by onSaveInstanceState; when both are
     * true, loginLogged wins in setupUi and onBackPressed2.
     */
    public boolean registrationLogged = false;
    public boolean loginLogged = false;

    public Button loggedButton;
    public TextView loggedMessageView;
    public LinearLayout biometricLayout;

    public TextView biometricMessageView;
    public TextView forgotCredentialsView;
    public View registrationLayout;
    /**
     * From the user_email argument; setupUi puts it in the field, and when it is non-empty
     * prefillFromStorage leaves the field alone.
     */
    public String prefillEmail;
    /**
     * Non-null only while the tip is showing; showTipSnackbar and dismissSnackbar use it as the
     * toggle state.
     */
    public Snackbar tipSnackbar;
    /**
     * From the MAIL argument; setupUi applies it after prefillEmail, so it wins when both are
     * non-empty.
     */
    public String mail;
    /**
     * These keys are shared by the arguments and the saved instance state.
     */
    public static final String REGISTRATION_LOGGED_KEY = "REGISTRATION_LOGGED";
    public static final String LOGIN_LOGGED_KEY = "LOGIN_LOGGED";
    public static final String MAIL_KEY = "MAIL";
    public static final String USER_EMAIL_KEY = "user_email";
    @Override
    public void initFragment() {

    }

    @Override
    public boolean isCustomerLineEnabled() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(USER_EMAIL_KEY)) {
                prefillEmail = args.getString(USER_EMAIL_KEY);
            }
            // A missing boolean defaults to false and a missing MAIL to null.
            registrationLogged = args.getBoolean(REGISTRATION_LOGGED_KEY, false);
            loginLogged = args.getBoolean(LOGIN_LOGGED_KEY, false);
            mail = args.getString(MAIL_KEY, null);
            // The arguments are cleared once they are read, so a recreated instance takes the
            // flags and the e-mails from the saved state instead.
            requireArguments().clear();
        }
        // Saved state takes priority, but each getter falls back to the value just read, so a key
        // absent from saved state keeps the argument value.
        if (savedInstanceState != null) {
            registrationLogged = savedInstanceState.getBoolean(REGISTRATION_LOGGED_KEY, registrationLogged);
            loginLogged = savedInstanceState.getBoolean(LOGIN_LOGGED_KEY, loginLogged);
            mail = savedInstanceState.getString(MAIL_KEY, mail);
            prefillEmail = savedInstanceState.getString(USER_EMAIL_KEY, prefillEmail);
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(REGISTRATION_LOGGED_KEY, registrationLogged);
        outState.putBoolean(LOGIN_LOGGED_KEY, loginLogged);
        outState.putString(MAIL_KEY, mail);
        outState.putString(USER_EMAIL_KEY, prefillEmail);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_boarding, container, false);
        view.setOnTouchListener((v, event) -> onRootTouch(v, event));
        return view;
    }

    private boolean onRootTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dismissSnackbar();
        }
        // Returning false leaves the touch unconsumed; the handler only closes the tip on
        // ACTION_DOWN.
        return false;
    }

    private void onBiometricClick(View view) {
        // The prompt's outcome arrives through getBiometricResult, which observeEvents observes.
        viewModel.showBiometricPrompt(this, true);
    }

    /**
     * Resets SessionState and starts registration with onboarding type 2, unlike the sign-up
     * button, which uses type 1.
     */
    private void onForgotCredentialsClick(View view) {
        SessionState.getInstance().resetInstance();
        SessionState.getInstance().setOnBoardingType(2);
        viewModel.goToRegistration();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the observers owned by the fragment itself, which includes the biometric
        // observer from observeEvents; the login observers from observeLoginResult are tied to the
        // view lifecycle.
        viewModel.getLoginFinished().removeObservers(this);
        viewModel.getLoginError().removeObservers(this);
        viewModel.getBiometricResult().removeObservers(this);


    }

    @Override
    public void onStop() {
        super.onStop();
        // The tip snackbar is indefinite, so it is closed when the fragment stops.
        dismissSnackbar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setupUi and bindListeners use the views bound here, and setupUi calls
        // onInputChanged, which needs both buttons.
        bindViews(view);
        setupUi();
        bindListeners();
        observeEvents();
    }

    public final void bindListeners() {
        forgotCredentialsView.setOnClickListener(this::onForgotCredentialsClick);
        registrationButton.setOnClickListener(this::onRegistrationButtonClick);


        loggedButton.setOnClickListener(this::onLoggedButtonClick);

        loginButton.setOnClickListener(this::onLoginButtonClick);
        usernameLayout.setClickable(true);
        // The end icon toggles the tip snackbar; focus or a tap on the field closes it.
        usernameLayout.setEndIconOnClickListener(this::onUsernameEndIconClick);

        usernameEditText.setOnFocusChangeListener(this::onUsernameFocusChange);
        usernameEditText.setOnClickListener(this::onUsernameClick);
        watchText(usernameEditText);
    }

    private void onRegistrationButtonClick(View view) {
        onRegistrationClick();
    }

    private void onLoggedButtonClick(View view) {

        // In registration mode the button registers the typed e-mail: the result is reset to null,
        // the e-mail is submitted, and any old observer is replaced. A null value reaching
        // handleRegistrationResult matches neither branch, so the reset cannot trigger navigation.
        if (registrationLogged) {
            viewModel.getRegistrationResult().setValue(null);
            viewModel.submitEmail(usernameEditText.getText().toString().trim());
            viewModel.getRegistrationResult().removeObservers(getViewLifecycleOwner());
            viewModel.getRegistrationResult().observe(getViewLifecycleOwner(), this::handleRegistrationResult);
        } else {
            // In every other case, loginLogged mode included, the button acts like the login
            // button.
            submitLogin();
        }
    }

    private void onLoginButtonClick(View view) {
        submitLogin();
    }

    private void onUsernameEndIconClick(View view) {
        showTipSnackbar(view, getContext());
    }

    private void onUsernameFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            dismissSnackbar();
        }
    }

    private void onUsernameClick(View view) {
        dismissSnackbar();
    }

    public final void observeEvents() {
        SingleLiveEvent<BiometricResult> event = viewModel.getBiometricResult();
        event.cancelPending();
        event.removeObservers(this);
        // Observed with the fragment as owner, so onDestroyView removes it.
        event.observe(this, this::handlePromptResult);
    }

    private void handlePromptResult(BiometricResult result) {
        // Results that are neither success nor the negative button are ignored.
        if (BiometricResult.isSuccess(result)) {
            onBiometricAuthenticated();
        } else if (BiometricResult.isNegativeButton(result)) {
            prefillFromStorage();
        }
    }

    public final void observeLoginResult() {
        LiveData<String> loginFinished = viewModel.getLoginFinished();
        LiveData<Failure> loginError = viewModel.getLoginError();
        // Old observers on the view lifecycle owner are removed first so repeated logins do not
        // stack; only errors get real handling, and the finish observer just logs.
        loginFinished.removeObservers(getViewLifecycleOwner());
        loginError.removeObservers(getViewLifecycleOwner());
        loginFinished.observe(getViewLifecycleOwner(), LoginFragment::onCustomerIdResult);
        loginError.observe(getViewLifecycleOwner(), this::handleLoginResult);
    }

    public final void onBiometricAuthenticated() {
        // With two-factor enabled, the stored token or credentials drive the login; otherwise the
        // view model retries its pending login.
        if (viewModel.isTwoFactorEnabled()) {
            loginWithStoredCredentials();
        } else {
            startBiometricLogin();
        }
    }

    public final void startBiometricLogin() {
        // The request is started before the observers are attached.
        viewModel.retryPendingLogin();
        observeLoginResult();
    }

    // With two-factor login the stored token is used if present, otherwise the stored credentials
    public final void loginWithStoredCredentials() {
        BiometricCredentials credentials = viewModel.getBiometricCredentials();
        if (credentials != null) {
            String token = credentials.getInformation();
            // A non-empty token goes through startBiometricLogin; a null or empty token falls back
            // to a two-factor login with the stored username and password and keep-logged-in set
            // to true.
            if (token != null && !TextUtils.isEmpty(token)) {
                startBiometricLogin();
            } else {
                startTwoFactorLogin(credentials.getUsername(), credentials.getPassword(), true);
            }
        } else {
            // Without stored credentials, loading is stopped and a generic error is shown.
            viewModel.stopLoading();
            viewModel.showErrorMessage(getString(R.string.generic_error));
        }
    }

    public final void bindViews(@NonNull View view) {
        loggedMessageView = view.findViewById(R.id.logged_message);


        loginButton = view.findViewById(R.id.on_boarding_login_button);
        usernameEditText = view.findViewById(R.id.on_boarding_usr_edit_text);
        usernameLayout = view.findViewById(R.id.usr_text_input_layout);
        registrationButton = view.findViewById(R.id.on_boarding_registration_button);
        forgotCredentialsView = view.findViewById(R.id.on_boarding_forgot_credentials_text_view_link);
        registrationLayout = view.findViewById(R.id.registration_layout);
        loggedButton = view.findViewById(R.id.on_boarding_logged_button);
        biometricLayout = view.findViewById(R.id.biometric_login);
        biometricMessageView = view.findViewById(R.id.biometric_message);
    }

    public final void setupUi() {
        // The prefill is applied first, and a non-empty mail set further down replaces it.
        if (prefillEmail != null) {
            usernameEditText.setText(prefillEmail);
        }


        // loginLogged is checked first, so when both flags are true the login title is shown and
        // the forgot-credentials link stays visible.
        if (loginLogged) {
            registrationLayout.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            loggedButton.setVisibility(View.VISIBLE);
            loggedMessageView.setVisibility(View.VISIBLE);
            loggedMessageView.setText(R.string.on_boarding_login_logged_title);
            usernameLayout.setHint(getString(R.string.on_boarding_create_account_insert_email_subtitle));
            usernameLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
        }
        else if (registrationLogged) {
            registrationLayout.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            loggedButton.setVisibility(View.VISIBLE);
            loggedMessageView.setVisibility(View.VISIBLE);
            forgotCredentialsView.setVisibility(View.GONE);
            loggedMessageView.setText(R.string.on_boarding_registration_logged_title);
            usernameLayout.setHint(getString(R.string.on_boarding_create_account_insert_email_subtitle));
            usernameLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
        }

        if (!TextUtils.isEmpty(mail)) {
            usernameEditText.setText(mail);
        }
        // Runs after the field is filled so both buttons match the prefilled text.
        onInputChanged();

        String forgotCredentialsText = getResources().getString(R.string.on_boarding_forgot_credentials_link);
        forgotCredentialsView.setText(TextHelper.fromHtml(forgotCredentialsText));
        biometricMessageView.setText(TextHelper.fromHtml(getResources().getString(R.string.biometrics_login)));
        updateBiometricVisibility();


    }

    public final void updateBiometricVisibility() {
        // The click listener is attached only when the layout is shown.
        boolean biometricEnabled = viewModel.isBiometricAvailable();
        ExtensionsKt.setVisibleOrGone(biometricLayout, biometricEnabled);
        if (biometricEnabled) {
            biometricLayout.setOnClickListener(this::onBiometricClick);
        }
    }

    @Override
    public void onInputChanged() {
        // loginButton follows isValidUsername, while loggedButton accepts only a valid e-mail, the
        // input the logged modes ask for; a valid mobile number enables loginButton but leaves
        // loggedButton disabled at alpha 0.9.
        if (!isValidUsername(usernameEditText.getText().toString())) {
            loginButton.setEnabled(false);
            loginButton.setAlpha(0.9f);
        } else {
            loginButton.setEnabled(true);
            loginButton.setAlpha(1.0f); // imposta l'opacità della button su 1.0;
        }
        if (!Validators.isValidMail(usernameEditText.getText().toString())) {
            loggedButton.setEnabled(false);
            loggedButton.setAlpha(0.9f);
        } else {

            loggedButton.setEnabled(true);
            loggedButton.setAlpha(1.0f); // imposta l'opacità della button su 1.0;
        }


    }

    /**
     * Submit
     */
    public final void submitLogin() {
        // Resets SessionState and sets onboarding type 0 before storing the trimmed username, so
        // values from earlier attempts do not carry over.
        dismissSnackbar();
        SessionState.getInstance().resetInstance();
        SessionState.getInstance().setOnBoardingType(0);
        String username = usernameEditText.getText().toString().trim();
        KeyboardUtils.hideKeyboard(getArchActivity());
        // The username is stored even when invalid; navigation below happens only for valid input.
        SessionState.getInstance().setUsername(username);
        if (isValidUsername(username)) {
            // Routing: input with '@' goes to the password screen; a leading 3 stores it as line
            // id, starts the SMS retriever, requests an OTP and opens the OTP screen; a leading 0
            // goes to navigateToLogin.
            if (username.contains("@")) {
                viewModel.goToInsertPassword();
            } else if (username.startsWith("3")) {
                SessionState.getInstance().setLineId(username);
                SmsRetrieverManager.INSTANCE.startRetriever(getArchActivity(), true);
                viewModel.requestOtp(username);
                viewModel.goToOtp();
            } else if (username.startsWith("0")) {
                viewModel.navigateToLogin();
            }

        }
    }

    /**
     * The finish observer set in observeLoginResult; it only logs.
     */
    public static void onCustomerIdResult(String s) {
        AppLog.logWarning("LoginFragment", "customerIdResult ");
    }

    // Accepts an e-mail, a mobile number (starting with 3) or a landline number (starting with 0)
    public final boolean isValidUsername(@NonNull final String username) {

        // Clears any error shown on the field, on every check, including each input change.
        usernameEditText.setError(null);

        // Numbers written with a leading '+' are rejected before any other check.
        if (username.startsWith("+")) {
            return false;
        }
        if (TextUtils.isEmpty(username)) {
            return false;
        }
        if (username.contains("@")) {
            return Validators.isValidMail(username);
        } else if (!username.contains("@")) {
            if (username.startsWith("3")) {

                return Validators.isValidMobilePhone(username);
            } else if (username.startsWith("0")) {

                return Validators.isValidLandlinePhone(username);

            }
        }
        return false;
    }

    /**
     * Same steps as LoginDialogListener.onCancel: a fresh SessionState with onboarding type 1 and
     * a null registration result before registration opens.
     */
    public final void onRegistrationClick() {
        SessionState.getInstance().resetInstance();
        SessionState.getInstance().setOnBoardingType(1);
        viewModel.getRegistrationResult().setValue(null);
        viewModel.goToRegistration();
    }

    private void handleRegistrationResult(Resource2 result) {
        // Success stores the trimmed field as username in SessionState and moves to the email-sent
        // screen.
        if (result instanceof Success) {
            SessionState.getInstance().setUsername(usernameEditText.getText().toString().trim());
            viewModel.navigateToEmailSent();

        } else if (result instanceof Failure) {
            // ERR-REG-04 tracks the event, stores the trimmed field as sid and the code as error
            // code in SessionState, goes to OTP, then posts through postErrorAndRemove; other
            // codes go to postError.
            if ("ERR-REG-04".equals(result.getError().getCode())) {
                viewModel.trackRegisterEmailAlreadyRegistered();
                SessionState.getInstance().setSid(usernameEditText.getText().toString().trim());
                SessionState.getInstance().setErrorCode(result.getError().getCode());
                viewModel.navigateToOtp();
                viewModel.postErrorAndRemove(getContext(), result, true);
            } else {
                viewModel.postError(getContext(), result);
            }
        }
    }

    /**
     * ERR-AUTH-01 refreshes biometric visibility and shows the retry/sign-up dialog with the error
     * marked handled; every failure with error detail is then posted, and one without detail is
     * dropped.
     */
    private void handleLoginResult(Failure result) {
        ErrorDetail2 errorDetail = result.getError();
        if (errorDetail != null) {

            if (errorDetail.getCode() != null && errorDetail.getCode().equals("ERR-AUTH-01")) {
                updateBiometricVisibility();
                WindDialog userOrPasswordIncorrectDialog = new WindDialog.DialogBuilder(getArchActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR, getString(R.string.dialog_login_error))
                        .addMessageRes(R.string.dialog_login_error_message)
                        .confirmTextRes(R.string.btn_riprova)
                        .cancelTextRes(R.string.on_boarding_login_button_sign_up)
                        .listener(new LoginDialogListener(this))
                        .create();

                userOrPasswordIncorrectDialog.showDialog(getArchActivity());

                result.getError().setHandled(true);


            }
            viewModel.postError(getContext(), result);

        }
    }

    public final void prefillFromStorage() {
        // Fills in the saved username only when biometrics are available and neither mail nor
        // prefillEmail was supplied, so an e-mail from arguments or saved state is never
        // overwritten.
        if (viewModel.isBiometricAvailable() && TextUtils.isEmpty(mail) && TextUtils.isEmpty(prefillEmail)) {
            String saved = viewModel.getCurrentUsername();
            if (!TextUtils.isEmpty(saved)) {
                usernameEditText.setText(saved);
            }
        }
    }

    public final void dismissSnackbar() {
        if (tipSnackbar != null) {
            tipSnackbar.dismiss();
            // Setting the field to null lets the next showTipSnackbar build a fresh snackbar.
            tipSnackbar = null;
        }
    }

    public final void showTipSnackbar(View parent, Context context) {
        // Toggle: the first tap builds and shows an indefinite white tip of up to 10 lines
        // anchored to the username layout; the next tap dismisses it.
        if (tipSnackbar == null) {
            tipSnackbar = Snackbar.make(parent, R.string.prova_tip_login, Snackbar.LENGTH_INDEFINITE);
            ViewUtilsKt.setSnackbarMaxLines(tipSnackbar, 10);
            tipSnackbar.setBackgroundTint(ResourcesCompat.getColor(context.getResources(), R.color.white, context.getTheme()));
            tipSnackbar.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.black, context.getTheme()));
            tipSnackbar.setAnchorView(R.id.usr_text_input_layout);
            tipSnackbar.show();
        } else {
            dismissSnackbar();
        }
    }

    @Override
    public boolean onBackPressed2() {
        // Without an attached activity the back press is not consumed.
        if (getActivity() == null) {
            return false;
        }

        KeyboardUtils.hideKeyboard(getArchActivity());
        // Back leaves by mode: loginLogged finishes the logged login, registrationLogged goes to
        // the dashboard, and otherwise to splash; returning true consumes the press.
        if (loginLogged) {
            viewModel.finishLoggedLogin();
        } else if (registrationLogged) {
            viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
        } else {
            viewModel.navigateTo(RootCoordinator.Route.SPLASH);
        }

        return true;
    }
}
