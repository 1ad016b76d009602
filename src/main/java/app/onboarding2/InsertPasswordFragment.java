/*
 * Password step of the login: it takes the username that SessionState holds from the previous
 * screen and enables the login button only while the typed password passes both validators. Login
 * runs either through the base class's two-factor flow or directly through the view model. On the
 * direct path, observeLoginResult starts the request and then observes the view model's finish and
 * error streams. handleLoginError treats two error codes specially and passes other failures to
 * postError. The error dialog it shows calls back into onInitialized and the view model through
 * InsertPasswordDialogListener.
 */
package app.onboarding2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.LifecycleOwner;

import api.request.SessionState;

import app.dialog.WindDialog;
import app.log.AppLog;
import app.textkeys.TextHelper;
import app.textkeys.Validators;
import app.twofactor.TwoFactorBaseFragment;
import app.util.ExtensionsKt;
import app.util.ViewUtilsKt;
import app.util2.KeyboardUtils;

import firebase.ErrorDetail2;
import firebase.Failure;

import it.wind.valvoNix.R;

public class InsertPasswordFragment extends TwoFactorBaseFragment {

    public static final String TAG = "OnBoardingInsertPasswordFragment";

    /**
     * Read from SessionState in onViewCreated; this value, not any typed text, is sent with the
     * password and with the forgot-password email, since the screen has only a password field.
     */
    public String username;
    public EditText passwordEditText;
    public AppCompatCheckBox keepLoggedInCheckBox;
    public Button loginButton;
    public TextView forgotPasswordView;
    public TextView rememberMeView;

    @Override
    public void initFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding_insert_password, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyboardUtils.hideKeyboard(getArchActivity());
        viewModel.getLoginFinished().removeObservers(this);
        viewModel.getLoginError().removeObservers(this);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before the views are bound, so the click handlers set up in bindListeners always
        // see the session username of this view's creation.
        username = SessionState.getInstance().getUsername();
        bindViews(view);
        // Runs after bindViews because onInputChanged reads passwordEditText and loginButton, so
        // the button starts in the state the current password text implies.
        setupTexts();
        bindListeners();
        // Sets the two-factor data to null so nothing from an earlier attempt is present when this
        // screen starts a new one.
        viewModel.setTwoFactorData(null);
    }

    public final void bindViews(@NonNull View view) {
        passwordEditText = view.findViewById(R.id.on_boarding_usr_edit_text);
        keepLoggedInCheckBox = view.findViewById(R.id.on_boarding_keep_logged_in_check_box);
        forgotPasswordView = view.findViewById(R.id.on_boarding_forgot_password_textView);
        rememberMeView = view.findViewById(R.id.on_boarding_insert_password_remember);
        loginButton = view.findViewById(R.id.on_boarding_login_button);

    }

    public final void setupTexts() {
        onInputChanged();
        forgotPasswordView.setText(TextHelper.fromHtml((getString(R.string.on_boarding_insert_password_forgot))));
        rememberMeView.setText(TextHelper.fromHtml((getString(R.string.on_boarding_insert_password_remeberme))));
    }

    public final void bindListeners() {
        forgotPasswordView.setOnClickListener(this::onForgotPasswordClick);
        watchText(passwordEditText);
        loginButton.setOnClickListener(this::onLoginButtonClick);

    }

    /**
     * Empties the password field; called after a non-empty login finish and from both dialog
     * buttons, so a retry starts from a blank field.
     */
    @Override
    public void onInitialized() {
        passwordEditText.setText("");
    }

    @Override
    public void onInputChanged() {
        // passwordEditText is null until bindViews runs, so any call that arrives earlier changes
        // nothing.
        if (passwordEditText != null) {
            // Both checks must pass: a password made only of spaces fails isNotBlankText even when
            // its length is accepted, and the button stays disabled.
            boolean passwordValid =
                    Validators.hasValidPasswordLength(passwordEditText.getText().toString()) &&
                            Validators.isNotBlankText(passwordEditText.getText().toString());
            ExtensionsKt.setEnabledAndAlpha(loginButton, passwordValid, false);
        }
    }

    /**
     * With two-factor enabled the base class runs the login and receives the checkbox value;
     * otherwise this fragment calls the view model itself and observes the outcome.
     */
    public final void loginWithCredentials(@NonNull final String username, @NonNull final String password) {
        if (viewModel.isTwoFactorEnabled()) {
            boolean keepLoggedIn =
                    keepLoggedInCheckBox.isChecked();
            startTwoFactorLogin(username, password, keepLoggedIn);
        } else {
            observeLoginResult(username, password);
        }
    }

    /**
     * Sends the confirmation email to the session username and moves to password retrieval at
     * once, without waiting for any result of the send.
     */
    private void onForgotPasswordClick(View view) {
        viewModel.sendEmailConfirmation(username);
        viewModel.goToRetrievePassword();
    }

    private void onLoginButtonClick(View view) {
        String password = passwordEditText.getText().toString();
        loginWithCredentials(username, password);
    }

    public final void observeLoginResult(@NonNull final String username, @NonNull final String password) {
        // Without a view lifecycle owner the method returns before any request is sent.
        LifecycleOwner owner = ViewUtilsKt.getViewLifecycleOwnerOrNull(this);
        if (owner == null) return;

        // Earlier observers are removed first so repeated taps do not stack handlers that would
        // each react to the same result.
        viewModel.getLoginFinished().removeObservers(owner);
        viewModel.getLoginError().removeObservers(owner);

        // The checkbox value is both stored on the view model and passed to the login call.
        boolean saveLogin = keepLoggedInCheckBox.isChecked();
        viewModel.setSaveCredentials(saveLogin);
        viewModel.loginWithCredentials(username, password, saveLogin);

        // Observers are attached after the request starts and are bound to the view lifecycle; the
        // error lambda captures this attempt's username and password.
        viewModel.getLoginFinished().observe(owner, this::handleLoginFinish);
        viewModel.getLoginError().observe(owner, s -> handleLoginError(username, password, s));
    }

    private void handleLoginFinish(String s) {
        AppLog.logWarning(TAG, "login finish " + s);
        // A null or empty result leaves the field as it is; any other value empties the password.
        if (!TextUtils.isEmpty(s)) {
            onInitialized();
        }
    }

    private void handleLoginError(String username, String password, Failure s) {
        // A failure without error detail is dropped entirely, with no postError.
        ErrorDetail2 errorDetail = s.getError();
        if (errorDetail != null) {
            // ERR-AUTH-02 tracks the event, resends the verification email, stores the password in
            // SessionState (where VerifyEmailFragment reads it) and opens account recovery; the
            // error is marked handled before it is posted.
            if (errorDetail.getCode() != null && errorDetail.getCode().equals("ERR-AUTH-02")) {
                viewModel.trackLoginNotConfirm();
                viewModel.resendVerificationEmail(username);
                SessionState.getInstance().setPassword(password);
                viewModel.openAccountRecovery();
                s.getError().setHandled(true);
                viewModel.postError(getContext(), s);
            } else
            if (errorDetail.getCode() != null && errorDetail.getCode().equals("ERR-AUTH-01")) {
                WindDialog userOrPasswordIncorrectDialog = new WindDialog.DialogBuilder(getArchActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR, getString(R.string.dialog_login_error))
                        .addMessageRes(R.string.dialog_login_error_message)
                        .confirmTextRes(R.string.btn_riprova)
                        .cancelTextRes(R.string.on_boarding_login_button_sign_up)
                        .listener(new InsertPasswordDialogListener(this))
                        .create();

                userOrPasswordIncorrectDialog.showDialog(getArchActivity());

                s.getError().setHandled(true);
                viewModel.postError(getContext(), s);
            } else {
                // Any other code, including a null code, is posted without being marked handled.
                viewModel.postError(getContext(), s);
            }
        }
    }
}
