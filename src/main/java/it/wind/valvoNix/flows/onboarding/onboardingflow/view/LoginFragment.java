/*
 * Runs the onboarding login screen. The user types an email, a number starting with 3 or a number
 * starting with 0. On every keystroke the input is validated to enable the buttons. On a click the
 * choice is written into the SessionState singleton and the view model is asked to open the
 * matching step. onCreate reads the mode flags and the prefilled mail from arguments or saved
 * state, and onSaveInstanceState writes them back. onViewCreated must call findViews before
 * setupViews, setupListeners and setupObservers, because all three use the view fields. Biometric
 * results and login errors reach the fragment through view model LiveData observed here.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import app.repository.SingleLiveEvent;
import api.request.SessionState;
import firebase.ErrorDetail2;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import app.model2.WindSession;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.biometric.BiometricResult;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.LoginViewModel;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.data.ValidationHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.UiExtensions;
import it.wind.valvoNix.helpers.os.KeyboardHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

public class LoginFragment extends WindFragment {
    /**
     * Bundle keys used by both onCreate and onSaveInstanceState. LOGIN_LOGGED and
     * REGISTRATION_LOGGED pick the alternate layouts in setupViews and the back behaviour in
     * onBackPressed, and MAIL prefills the input.
     */
    public static final String LOGIN_LOGGED = "LOGIN_LOGGED";
    public static final String REGISTRATION_LOGGED = "REGISTRATION_LOGGED";
    public static final String MAIL = "MAIL";

    /**
     * Package-private so that LoginFragmentDialogListener can reach the view model. It is assigned
     * in bindViewModel.
     */
    LoginViewModel mViewModel;

    /**
     * Assigned by LoginFragment_MembersInjector when injectDependencies runs. bindViewModel passes
     * it to ViewModelProviders, so it must be set before that call.
     */
    @Inject
    public OnBoardingViewModelFactory mViewModelFactory;

    private static final String BUNDLE_USER_EMAIL = "user_email";

    private View mRegistrationLayout;
    private Button mLoginButton;
    private TextView mLoggedMessage;
    private Button mLoggedButton;
    private TextInputLayout mUserTextInput;
    private EditText mUserEditText;
    private Button mRegistrationButton;
    private TextView mForgotCredentialsTextView;
    private TextView mBiometricLoginText;
    private LinearLayout mBiometricLogin;

    private LiveData<Resource2<WindSession>> mWindResponseLiveData;
    private boolean mGoToSignUp = false;
    private boolean mRegistrationLogged = false;
    private boolean mLoginLogged = false;
    /**
     * Mail from the MAIL key. When non-empty it overwrites userEmail in the input inside
     * setupViews, and it also stops the biometric mail prefill.
     */
    private String mMailToShow;

    /**
     * May be null when the key is absent, and then setupViews leaves the input text as it is.
     */
    private String userEmail;

    /**
     * Non-null while the tip snackbar opened by showSnackBar counts as open. showSnackBar uses it
     * as a toggle, and hideSnackBar resets it to null.
     */
    private Snackbar snack;

    /**
     * Starts listening for the customer id and for login errors after a biometric login begins. It
     * runs again on every biometric success, so existing observers are removed first to keep only
     * one of each on the view lifecycle.
     */
    private void attachLoginListener() {
        LiveData<String> customerIdLiveData = mViewModel.getCustomerIdLiveData();
        LiveData<Failure> errorLiveData = mViewModel.getErrorLiveData();

        customerIdLiveData.removeObservers(getViewLifecycleOwner());
        errorLiveData.removeObservers(getViewLifecycleOwner());

        // The customer id result is only logged here.
        customerIdLiveData.observe(getViewLifecycleOwner(), (customerIdResult) -> {
            LoggerHelper.windLog("LoginFragment", "customerIdResult ");
        });

        // An error whose code is ERR-AUTH-01 refreshes the biometric row and opens a dialog
        // offering retry or sign-up. Every error with a non-null detail is then passed to
        // postError, whether or not the dialog was shown.
        errorLiveData.observe(getViewLifecycleOwner(), (errorResult) -> {
            ErrorDetail2 errorDetail = errorResult.getError();
            if (errorDetail != null) {
                //Errore con codice specifico
                if (errorDetail.getCode() != null && errorDetail.getCode().equals("ERR-AUTH-01")) {
                    refreshBiometricState();
                    WindDialog dialog = new WindDialog.Builder(getArchBaseActivity(),
                            WindDialog.WindDialogType.OB2,
                            WindDialog.DialogType.ERROR,
                            getString(R.string.dialog_login_error))
                            .addMessage(R.string.dialog_login_error_message)
                            .setPositiveButtonMessage(R.string.btn_riprova)
                            .setCloseIcon(false)
                            .setNegativeButtonMessage(R.string.on_boarding_login_button_sign_up)
                            .setButtonListener(new LoginFragmentDialogListener(this))
                            .build();
                    dialog.show(getArchBaseActivity());

                    // The handled flag is set on the same error object that postError receives on
                    // the next step.
                    errorResult.getError().setHandled(true);
                }

                mViewModel.postError(getContext(), errorResult);
            }
        });
    }

    /**
     * Looks up every view field from the freshly inflated layout. All later setup methods depend
     * on these fields, so this must run first each time a view is created.
     */
    private void findViews(@NonNull View layout) {
        mLoggedMessage = layout.findViewById(R.id.logged_message);
        mLoginButton = layout.findViewById(R.id.on_boarding_login_button);
        mUserEditText = layout.findViewById(R.id.on_boarding_usr_edit_text);
        mUserTextInput = layout.findViewById(R.id.usr_text_input_layout);
        mRegistrationButton = layout.findViewById(R.id.on_boarding_registration_button);
        mForgotCredentialsTextView = layout.findViewById(R.id.on_boarding_forgot_credentials_text_view_link);
        mRegistrationLayout = layout.findViewById(R.id.registration_layout);
        mLoggedButton = layout.findViewById(R.id.on_boarding_logged_button);
        mBiometricLogin = layout.findViewById(R.id.biometric_login);
        mBiometricLoginText = layout.findViewById(R.id.biometric_message);
    }

    /**
     * Builds the header used in both logged modes: menu and notifications hidden, and a back label
     * shown.
     */
    private DalvaRaHeader getBackHeader() {
        return new DalvaRaHeader.Builder()
                .setHideMenu()
                .setHideNotifications()
                .setShowBackVisible(getActivity().getString(R.string.back_app))
                .build();
    }

    @Override
    protected void bindViewModel() {
        // The view model is scoped to this fragment, so it survives configuration changes and is
        // shared by every view the fragment creates.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LoginViewModel.class);
    }

    /**
     * Does nothing when no snackbar is open. Because of that, the touch, focus, click and stop
     * handlers can all call it without checking first.
     */
    private void hideSnackBar() {
        if (this.snack != null) {
            this.snack.dismiss();
            this.snack = null;
        }
    }

    @Override
    public void injectDependencies() {
        // Fills mViewModelFactory through the onboarding flow component.
        DaggerManager.getInstance().getOnBoardingFlowComponent().inject(this);
    }

    /**
     * Shows the biometric row only when the view model reports that biometrics can be used. Only
     * in that case is its click wired to the biometric access popup.
     */
    private void refreshBiometricState() {
        boolean needToShowBiometricLogin = mViewModel.needToShowBiometricLogin();

        Extensions.showOrGone(mBiometricLogin, needToShowBiometricLogin);
        if (needToShowBiometricLogin) {
            View.OnClickListener biometricAccessClickListener = v -> mViewModel.showBiometricAccessPopup(LoginFragment.this, true);
            mBiometricLogin.setOnClickListener(biometricAccessClickListener);
        }
    }

    /**
     * Runs on every text change. The login button needs any valid credential (a mail, a 3 number
     * or a 0 number), while the logged-mode button needs a valid mail address. Disabled buttons
     * are dimmed to alpha 0.9. For example, a valid number starting with 3 can enable the login
     * button but leaves the logged button disabled. The text is not trimmed here, unlike in the
     * click handlers.
     */
    private void setLoginButtonStatus() {
        if (!validCredential(mUserEditText.getText().toString())) {
            mLoginButton.setEnabled(false);
            mLoginButton.setAlpha(0.9f);
        } else {
            mLoginButton.setEnabled(true);
            mLoginButton.setAlpha(1.f);
        }

        if (!ValidationHelper.isValidMailAddress(mUserEditText.getText().toString())) {
            mLoggedButton.setEnabled(false);
            mLoggedButton.setAlpha(0.9f);
        } else {
            mLoggedButton.setEnabled(true);
            mLoggedButton.setAlpha(1.f);
        }
    }

    /**
     * Attaches every click, focus and text listener once per created view.
     */
    private void setupListeners() {
        mForgotCredentialsTextView.setOnClickListener(v -> {
            // The reset runs first so that the onboarding type written next is not wiped by it.
            SessionState.getInstance().resetInstance();
            // Onboarding types as used here: 0 for login, 1 for registration, 2 for forgotten
            // credentials.
            SessionState.getInstance().setOnBoardingType(2);

            mViewModel.goToResetEmail();
        });

        mRegistrationButton.setOnClickListener(v -> {
            startRegistration();
        });

        // In registration mode this button submits the typed mail for registration. Otherwise it
        // routes exactly like the login button, except that it does not hide the snackbar.
        mLoggedButton.setOnClickListener(v -> {
            if (mRegistrationLogged) {
                // Old observers are dropped and the value is set to null before posting. The null
                // matches neither branch below, so the new observer ignores it until the real
                // result arrives. This also stops observers from piling up on repeated taps.
                mViewModel.getRegisterLiveData().removeObservers(getViewLifecycleOwner());
                mViewModel.getRegisterLiveData().setValue(null);
                mViewModel.postRegisterEmail(mUserEditText.getText().toString().trim());
                mViewModel.getRegisterLiveData().observe(getViewLifecycleOwner(), result -> {

                    if (result instanceof Success) {
                        SessionState.getInstance().setUsername(mUserEditText.getText().toString().trim());

                        mViewModel.goToCreatePassword();
                    } else if (result instanceof Failure) {
                        // With ERR-REG-04 the mail is stored as sid and the code as the session
                        // error before the mail-already-used screen opens. Only this path passes
                        // true to postError.
                        if ("ERR-REG-04".equals(result.getError().getCode())) {
                            mViewModel.trackRegisterMailRegister();
                            SessionState.getInstance().setSid(mUserEditText.getText().toString().trim());
                            SessionState.getInstance().setErrorCode(result.getError().getCode());
                            mViewModel.goToEmailAlreadyUsed();
                            mViewModel.postError(getContext(), result, true);
                        } else {
                            mViewModel.postError(getContext(), result);
                        }
                    }
                });
            } else {
                SessionState.getInstance().resetInstance();
                SessionState.getInstance().setOnBoardingType(0);
                String userName = mUserEditText.getText().toString().trim();
                KeyboardHelper.hideSoftKeyboard(getArchBaseActivity());

                SessionState.getInstance().setUsername(userName);

                // An invalid input only stores the username and hides the keyboard, with no
                // navigation.
                if (validCredential(userName)) {
                    if (userName.contains("@")) {
                        mViewModel.goToInsertPassword();
                    } else if (userName.startsWith("3")) {
                        SessionState.getInstance().setLineId(userName);
                        mViewModel.postSendOtp(userName);
                        mViewModel.goToOtpVerify();
                    } else if (userName.startsWith("0")) {
                        mViewModel.goToFixLogin();
                    }
                }
            }
        });

        // The order of the checks matters. Because '@' is tested first, an input containing '@' is
        // always treated as a mail even if it starts with 3 or 0. A number starting with 3 is
        // stored as the line id and an OTP is requested before the OTP step opens.
        mLoginButton.setOnClickListener(view -> {
            hideSnackBar();
            SessionState.getInstance().resetInstance();
            SessionState.getInstance().setOnBoardingType(0);
            String userName = mUserEditText.getText().toString().trim();
            KeyboardHelper.hideSoftKeyboard(getArchBaseActivity());

            SessionState.getInstance().setUsername(userName);

            if (validCredential(userName)) {
                if (userName.contains("@")) {
                    mViewModel.goToInsertPassword();
                } else if (userName.startsWith("3")) {
                    SessionState.getInstance().setLineId(userName);
                    mViewModel.postSendOtp(userName);
                    mViewModel.goToOtpVerify();
                } else if (userName.startsWith("0")) {
                    mViewModel.goToFixLogin();
                }
            }
        });

        mUserTextInput.setClickable(true);
        // The input's end icon toggles the login tip snackbar. In the logged modes the icon is
        // removed in setupViews, so the tip cannot be opened there.
        mUserTextInput.setEndIconOnClickListener(arg0 -> showSnackBar(arg0, getContext()));

        // Focusing or clicking the input hides the tip, so the tip never covers typing.
        mUserEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideSnackBar();
                }
            }
        });
        mUserEditText.setOnClickListener(view -> hideSnackBar());

        // Button states follow every text change, including setText calls such as the biometric
        // mail prefill.
        mUserEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LoginFragment.this.setLoginButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The biometric event is observed with the fragment, not the view, as owner. removeObservers
     * runs before observe so that a recreated view does not leave two observers behind.
     */
    private void setupObservers() {
        SingleLiveEvent<BiometricResult> biometricLogin = mViewModel.getBiometricLogin();
        biometricLogin.cancelPending();
        biometricLogin.removeObservers(this);
        biometricLogin.observe(this, (biometricOperationResult) -> {
            if (BiometricResult.isSuccess(biometricOperationResult)) {
                //Il login con biometria è andato a buon fine chiama biometric login
                mViewModel.loginWithBiometricCredentials();
                // Listening starts after the login call, so an error posted synchronously during
                // that call would not reach the new observer.
                attachLoginListener(); //Reset, risetta la pulce al listener di la ho fatto il login
            } else if (BiometricResult.isNegativeButton(biometricOperationResult)) {
                // The negative button of the biometric prompt falls back to manual entry,
                // prefilled with the stored biometric mail where possible.
                showBiometricCredentials();
            }
        });
    }

    /**
     * userEmail is written first, and mMailToShow overrides it when non-empty.
     * setLoginButtonStatus is called directly because the text watcher is only added later, in
     * setupListeners.
     */
    private void setupViews() {
        if (userEmail != null) {
            EditText usernameEditText = mUserEditText;
            usernameEditText.setText(userEmail);
        }

        DalvaRaHeader mHeader;

        // Either logged mode gets the header with a back label, and the plain login mode gets a
        // default header.
        if (mLoginLogged || mRegistrationLogged) {
            mHeader = getBackHeader();
        } else {
            mHeader = new DalvaRaHeader.Builder().build();
        }

        // The logged modes hide the registration block and the login button, show the logged
        // button with its message, and drop the end icon. Registration mode also hides the
        // forgotten-credentials link.
        if (mLoginLogged) {
            mRegistrationLayout.setVisibility(View.GONE);
            mLoginButton.setVisibility(View.GONE);
            mLoggedButton.setVisibility(View.VISIBLE);
            mLoggedMessage.setVisibility(View.VISIBLE);
            mLoggedMessage.setText(R.string.on_boarding_login_logged_title);
            mUserTextInput.setHint(getString(R.string.on_boarding_create_account_insert_email_subtitle));
            mUserTextInput.setEndIconMode(TextInputLayout.END_ICON_NONE);
        } else if (mRegistrationLogged) {
            mRegistrationLayout.setVisibility(View.GONE);
            mLoginButton.setVisibility(View.GONE);
            mLoggedButton.setVisibility(View.VISIBLE);
            mLoggedMessage.setVisibility(View.VISIBLE);
            mForgotCredentialsTextView.setVisibility(View.GONE);
            mLoggedMessage.setText(R.string.on_boarding_registration_logged_title);
            mUserTextInput.setHint(getString(R.string.on_boarding_create_account_insert_email_subtitle));
            mUserTextInput.setEndIconMode(TextInputLayout.END_ICON_NONE);
        }

        if (!TextUtils.isEmpty(mMailToShow)) {
            mUserEditText.setText(mMailToShow);
        }

        String instructionMessage = getString(R.string.on_boarding_login_message);

        setLoginButtonStatus();


        String forgotCredentialText = getResources().getString(R.string.on_boarding_forgot_credentials_link);
        mForgotCredentialsTextView.setText(StringsHelper.fromHtml(forgotCredentialText));

        // The chosen header is passed to the view model rather than applied here.
        mViewModel.setCurrentHeader(mHeader);

        mBiometricLoginText.setText(StringsHelper.fromHtml(getResources().getString(R.string.biometrics_login)));
        refreshBiometricState();
    }

    /**
     * Prefills the stored biometric mail only when biometrics are available and neither MAIL nor
     * the saved user email supplied a mail. An empty stored mail leaves the input unchanged.
     */
    private void showBiometricCredentials() {
        //Se ho una biometria disponibile
        if (mViewModel.needToShowBiometricLogin()) {
            //E non ho preso i parametri nè dal tentativo di onboarding con mail nè biometrici
            //Se vengo qui è perchè sono entrato tramite "Accedi"
            if (TextUtils.isEmpty(mMailToShow) && TextUtils.isEmpty(userEmail)) {
                //quindi tento il recupero della mail con cui loggarmi
                String biometricMail = mViewModel.retrieveBiometricMail();
                if (!TextUtils.isEmpty(biometricMail)) {
                    //E lo assegno come testo all'edit text
                    EditText usernameEditText = mUserEditText;
                    usernameEditText.setText(biometricMail);
                }
            }
        }
    }

    @Override
    protected void trackScreen() {
    }

    /**
     * Acts as a toggle: a second tap on the end icon hides the tip. The snackbar has indefinite
     * duration and allows up to 10 text lines, so it stays until a touch, focus, click or onStop
     * calls hideSnackBar. It is anchored to the input layout.
     */
    private void showSnackBar(View arg0, Context context) {
        if (snack == null) {
            this.snack = Snackbar.make(arg0, R.string.prova_tip_login, Snackbar.LENGTH_INDEFINITE);
            UiExtensions.setTextLines(this.snack, 10);
            this.snack.setBackgroundTint(ResourcesCompat.getColor(context.getResources(), R.color.white, context.getTheme()));
            this.snack.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.black, context.getTheme()));
            this.snack.setAnchorView(R.id.usr_text_input_layout);
            this.snack.show();
        } else {
            hideSnackBar();
        }
    }

    /**
     * Resets the session, sets onboarding type 1 and clears the last register result before
     * opening sign-up. LoginFragmentDialogListener repeats the same steps.
     */
    private void startRegistration() {
        SessionState.getInstance().resetInstance();
        SessionState.getInstance().setOnBoardingType(1);

        mViewModel.getRegisterLiveData().setValue(null);
        mViewModel.goToSignUp();
    }

    private boolean checkUsernamePattern(@NonNull String pCharSequence) {
        return true;
    }

    private boolean checkPasswordPattern(@NonNull String pCharSequence) {
        return true;
    }

    private boolean validCredential(@NonNull String userName) {

        mUserEditText.setError(null);

        if (userName.startsWith("+")) {
            return false;
        } else if (TextUtils.isEmpty(userName)) {
            return false;
        } else if (userName.contains("@")) {
            return ValidationHelper.isValidMailAddress(userName);
        } else if (userName.startsWith("3")) {
            return ValidationHelper.isValidPhoneNumber(userName);
        } else if (userName.startsWith("0")) {
            return ValidationHelper.isValidFixPhoneNumber(userName);
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle args) {
        // ACTION_DOWN on the root view hides the tip. Returning false leaves the touch free for
        // other handling.
        View ret = inflater.inflate(R.layout.fragment_on_boarding, container, false);
        ret.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    LoginFragment.this.hideSnackBar();
                }
                return false;
            }
        });
        return ret;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take precedence over savedInstanceState whenever they are present.
        Bundle args = getArguments() != null ? getArguments() : savedInstanceState;
        if (args != null) {
            if (args.containsKey(BUNDLE_USER_EMAIL)) {
                userEmail = args.getString(BUNDLE_USER_EMAIL);
            }
            // Missing keys default to false and null, which gives the plain login mode with an
            // empty input.
            mRegistrationLogged = args.getBoolean(REGISTRATION_LOGGED, false);
            mLoginLogged = args.getBoolean(LOGIN_LOGGED, false);
            mMailToShow = args.getString(MAIL, null);

            // Arguments are cleared once read; a recreated fragment reads the same values from its
            // saved state.
            setArguments(null);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores exactly the keys that onCreate reads, so a recreation without arguments restores
        // the same mode and mails.
        outState.putString(BUNDLE_USER_EMAIL, userEmail);
        outState.putBoolean(REGISTRATION_LOGGED, mRegistrationLogged);
        outState.putBoolean(LOGIN_LOGGED, mLoginLogged);
        outState.putString(MAIL, mMailToShow);
    }

    @Override
    public void onViewCreated(@NonNull View pView, @Nullable Bundle pSavedInstanceState) {
        super.onViewCreated(pView, pSavedInstanceState);
        findViews(pView);
        setupViews();
        setupListeners();
        setupObservers();
    }

    /**
     * Whenever an activity is attached the back press is consumed and true is returned. Login mode
     * goes back, registration mode jumps to the dashboard, and plain mode hands an
     * AppCompatActivity to the view model.
     */
    @Override
    public boolean onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity == null) return false;
        if (mLoginLogged) {
            mViewModel.goBack();
        } else if (mRegistrationLogged) {
            mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
        } else if (activity instanceof AppCompatActivity) {
            mViewModel.onBackPressed((AppCompatActivity) activity);
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewModel.getCustomerIdLiveData().removeObservers(this);
        mViewModel.getErrorLiveData().removeObservers(this);
        // The biometric observer is tied to the fragment rather than the view, so it is removed
        // here when the view goes away.
        mViewModel.getBiometricLogin().removeObservers(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The snackbar has indefinite duration, so it is dismissed once the fragment stops.
        hideSnackBar();
    }
}
