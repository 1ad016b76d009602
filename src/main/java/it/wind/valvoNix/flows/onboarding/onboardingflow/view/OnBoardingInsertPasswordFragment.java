/*
 * Collects the password for the username held in SessionState and drives login, password reset and
 * two specific login errors through LoginViewModel. onViewCreated caches the username, looks up
 * the views, sets the starting button state and then attaches listeners. The submit button calls
 * login, which registers fresh observers on the view model's customer-id and error LiveData each
 * time. Navigation goes through the view model's goTo methods, while SessionState is written
 * directly before moving on to e-mail verification or sign-up. Observers use the fragment as owner
 * and are removed in onDestroyView and before each new login.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.ViewModelProviders;

import api.request.SessionState;
import firebase.ErrorDetail2;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.Constants;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.LoginViewModel;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

/**
 * Password step of onboarding. The username comes from SessionState.getInstance().getUsername() and is read once per view
 * creation. Login and reset-password requests on this screen both use it.
 */
public class OnBoardingInsertPasswordFragment extends WindFragment {

    private static final String[] FACEBOOK_PERMISSION_REQUIRED = new String[]{
            "email",
            "public_profile"
    };
    private static final String LOG_TAG = "OnBoardingInsertPasswordFragment";
    /**
     * Package-visible; assigned in bindViewModel and used by the listeners and observers below.
     */
    LoginViewModel mViewModel;
    /**
     * OnBoardingInsertPasswordFragment_MembersInjector assigns this field directly, so it cannot
     * be private.
     */
    @Inject
    public OnBoardingViewModelFactory mViewModelFactory;
    private EditText mPasswordEditText;
    private AppCompatCheckBox mRememberMeCheckBox;
    private TextView mForgotPassword;
    private TextView mTooltipRemember;
    private Button mSubmitPassword;
    /**
     * Username for both the login request and the reset-password e-mail.
     */
    private String mUser;

    @Override
    protected void bindViewModel() {
        // With this fragment as scope, the same LoginViewModel is returned for this fragment until
        // it is destroyed, so its LiveData values survive view re-creation; mViewModelFactory
        // builds it the first time.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LoginViewModel.class);
    }

    @Override
    public void injectDependencies() {
        // Supplies mViewModelFactory from the onboarding flow component, which bindViewModel
        // passes to ViewModelProviders.
        DaggerManager.getInstance().getOnBoardingFlowComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_on_boarding_insert_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached here, so later changes to SessionState.getInstance().getUsername() are not seen until the view is created
        // again.
        mUser = SessionState.getInstance().getUsername();
        // Order matters: setupViews and setupListeners use the fields that findViews assigns, and
        // would hit null references if run first.
        findViews(view);
        setupViews();
        setupListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both observers have the fragment, not the view lifecycle, as owner, so they would
        // outlive the view; removing them here stops callbacks from touching views such as
        // mPasswordEditText after they are gone.
        mViewModel.getCustomerIdLiveData().removeObservers(this);
        mViewModel.getErrorLiveData().removeObservers(this);
    }

    private void findViews(@NonNull View view) {
        mPasswordEditText = view.findViewById(R.id.on_boarding_usr_edit_text);
        mRememberMeCheckBox = view.findViewById(R.id.on_boarding_keep_logged_in_check_box);
        mForgotPassword = view.findViewById(R.id.on_boarding_forgot_password_textView);
        mTooltipRemember = view.findViewById(R.id.on_boarding_insert_password_remember);
        mSubmitPassword = view.findViewById(R.id.on_boarding_login_button);
    }

    /**
     * Starts a login, then listens for its outcome. Old observers are removed first because each
     * observe call adds another one: without this, three taps would run the result handlers three
     * times. The remember-me state is passed twice, once as the save flag and once with the
     * request.
     */
    private void login(@NonNull String username, @NonNull String password) {
        mViewModel.getCustomerIdLiveData().removeObservers(this);
        mViewModel.getErrorLiveData().removeObservers(this);
        mViewModel.setSaveCredential(mRememberMeCheckBox.isChecked());
        mViewModel.login(username, password, mRememberMeCheckBox.isChecked());
        // A non-empty customer id clears the password field; an empty or null one leaves the typed
        // text in place.
        mViewModel.getCustomerIdLiveData().observe(this, loginResponse -> {
            LoggerHelper.windLog(LOG_TAG, "login finish " + loginResponse);
            if (!TextUtils.isEmpty(loginResponse)) {
                clearText();
            }
        });
        mViewModel.getErrorLiveData().observe(this, result -> {
            ErrorDetail2 model = result.getError();
            // When result.getError() is null, nothing is shown at all.
            if (model != null) {
                // The password is stored through SessionState.setPassword before navigating to e-mail
                // verification. setHandled(true) is set on the model before postError, as in the
                // ERR-AUTH-01 branch.
                if (model.getErrorCode() != null && model.getErrorCode().equals("ERR-AUTH-02")) {
                    mViewModel.trackEmailNotConfirmPage();
                    mViewModel.postSendEmail(username);
                    SessionState.getInstance().setPassword(password);
                    mViewModel.goToVerifyEmail();
                    result.getError().setHandled(true);
                    mViewModel.postError(getContext(), result);
                } else if (model.getErrorCode() != null && model.getErrorCode().equals("ERR-AUTH-01")) {
                    // ERR-AUTH-01 opens an error dialog with no close icon: retry clears the field
                    // and goes back one screen, and the negative button switches the session to
                    // sign-up.
                    new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, getString(R.string.dialog_login_error))
                            .addMessage(R.string.dialog_login_error_message)
                            .setPositiveButtonMessage(R.string.btn_riprova)
                            .setCloseIcon(false)
                            .setNegativeButtonMessage(R.string.on_boarding_login_button_sign_up)
                            .setButtonListener(new WindDialog.WindDialogListener() {
                                @Override
                                public void positiveClick(boolean isChecked, String tag) {
                                    clearText();
                                    getArchBaseActivity().onBackPressed();
                                }

                                @Override
                                public void negativeClick(boolean isChecked, String tag) {
                                    clearText();
                                    // SessionState.getInstance().resetInstance() runs before setOnBoardingType(1), so the flow value is set after
                                    // that call, not overwritten by it.
                                    SessionState.getInstance().resetInstance();
                                    // switch the flow to registration
                                    SessionState.getInstance().setOnBoardingType(1);
                                    // Observers of the register LiveData get null here instead of
                                    // a value left from an earlier registration.
                                    mViewModel.getRegisterLiveData().setValue(null);
                                    mViewModel.goToSignUp();
                                }
                            })
                            .build().show(getArchBaseActivity());
                    result.getError().setHandled(true);
                    mViewModel.postError(getContext(), result);
                } else {
                    // Any other error code goes to postError without being marked handled.
                    mViewModel.postError(getContext(), result);
                }
            }
        });

    }

    /**
     * setText fires the TextWatcher, so clearing also re-runs setLoginButtonStatus for the new
     * content.
     */
    final void clearText() {
        mPasswordEditText.setText(Constants.EMPTY_STRING);
    }

    private void setLoginButtonStatus() {
        // Enabled only for 8 to 20 characters inclusive: 7 gives disabled, 8 and 20 give enabled,
        // 21 gives disabled. The disabled state is shown at alpha 0.9, the enabled one at 1.
        if (TextUtils.isEmpty(mPasswordEditText.getText()) || mPasswordEditText.getText().length() > 20 || mPasswordEditText.getText().length() < 8) {
            mSubmitPassword.setEnabled(false);
            mSubmitPassword.setAlpha(.9f);
        } else {
            mSubmitPassword.setEnabled(true);
            mSubmitPassword.setAlpha(1f);
        }
    }

    private void setupListeners() {
        // Sends the reset e-mail for the cached username, then navigates to the reset-password
        // screen.
        mForgotPassword.setOnClickListener(view -> {
            mViewModel.postSendEmailResetPassword(mUser);
            mViewModel.goToResetPassword();
        });
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checked on every edit, including the programmatic one from clearText.
                setLoginButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSubmitPassword.setOnClickListener(view -> {
            // The password is read at click time; the username is the value cached in
            // onViewCreated.
            login(mUser, mPasswordEditText.getText().toString());
        });

    }

    private void setupViews() {
        // Runs before any listener exists, so an empty field starts with the button disabled.
        setLoginButtonStatus();
        // Html.fromHtml renders HTML markup in these string resources as styled text.
        mForgotPassword.setText(Html.fromHtml(getString(R.string.on_boarding_insert_password_forgot)));
        mTooltipRemember.setText(Html.fromHtml(getString(R.string.on_boarding_insert_password_remeberme)));
    }

    @Override
    protected void trackScreen() {

    }
}
