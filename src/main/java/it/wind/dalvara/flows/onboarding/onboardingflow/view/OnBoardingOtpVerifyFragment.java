/*
 * Screen where the user enters or receives an OTP of at least six characters with no spaces and
 * submits it. The onboarding type stored in SessionState (0, 1 or 2) chooses which resend and
 * verify calls go to the view model and which title is shown. onViewCreated binds views, reads the
 * line id, sets texts, wires listeners and subscribes to view-model streams, in that order. Login
 * errors, notifications, registration results and e-mail check results each have their own
 * handler, which maps server error codes to dialogs. The dialog callback classes in this package
 * then clear the input, press back, restart the flow, or switch between login and account
 * creation. OTPs read from incoming SMS fill the input automatically.
 */
package it.wind.dalvara.flows.onboarding.onboardingflow.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import app.log.AppLog;
import app.onboarding2.ViewModelFragment;
import app.repository.SingleLiveEvent;
import app.textkeys.TextHelper;
import app.twofactor.SmsRetrieverManager;
import app.util.ViewUtilsKt;
import api.request.RegistrationResponse;
import api.request.SessionState;
import app.main.injection.BillingEventHolder;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.WidgetOtpLinearLayout;

/**
 * Every dialog callback in this package reaches the shared view model through this fragment as
 * fragment.viewModel.
 */
public class OnBoardingOtpVerifyFragment extends ViewModelFragment {

    public static final String TAG = "OnBoardingOtpVerifyFragment";
    public TextView notSentTextView;
    public TextView smsUnavailableTextView;
    public TextView descriptionTextView;
    public Button loginButton;
    public TextView titleTextView;
    public TextView subtitleTextView;
    public WidgetOtpLinearLayout otpInputLayout;
    /**
     * Empty until onViewCreated copies SessionState's line id into it. It is used in the
     * description text and for type-0 resend requests.
     */
    public String lineId = "";

    /**
     * Nothing runs here; all setup happens in onViewCreated.
     */
    @Override
    public void initFragment() {

    }


    /**
     * Observer bound to getLoginFinished as a static method reference. It ignores its argument and
     * only logs a warning under TAG.
     */
    public static void onLoginFinished(String s) {
        AppLog.logWarning(TAG, "login finish");
    }

    /**
     * Observer of getLoginError, registered in observeOtpVerification. A null failure is ignored.
     * Otherwise getError() is read without a null check, so every Failure delivered here must
     * carry an error. Codes are compared as exact strings in branch order. For example,
     * "ERR-OTP-01" clears the verified flag and shows a retry dialog whose WrongOtpRetryCallback
     * empties the input.
     */
    private void handleOtpVerifyError(Failure f) {
        if (null != f) {
            // equals is called on the literal, so a null code does not throw here and falls
            // through to the later null checks. This branch leaves the verified flag unchanged.
            if ("ERR-AUTH-01".equals(f.getError().getCode()) || "ERR-CHECK-07".equals(f.getError().getCode())) {
                viewModel.postErrorWithPositive(getContext(), f, getString(R.string.generic_ok), new GenericOkBackCallback(OnBoardingOtpVerifyFragment.this));
            } else if (null != f.getError().getCode() && f.getError().getCode().equals("ERR-OTP-01")) {
                viewModel.setOtpVerified(false);
                viewModel.postErrorWithTitle(getContext(), f, getString(R.string.btn_riprova), getString(R.string.on_boarding_verify_wrong_otp), new WrongOtpRetryCallback(OnBoardingOtpVerifyFragment.this));
            } else if (null != f.getError().getCode() && f.getError().getCode().equals("ERR-OTP-02")) {
                viewModel.setOtpVerified(false);
                viewModel.postErrorWithTitle(getContext(), f, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_expired_otp), new ExpiredOtpBackCallback(OnBoardingOtpVerifyFragment.this));
            } else if (null != f.getError().getCode() && f.getError().getCode().equals("ERR-LINE-01")) {
                // ERR-LINE-01 is flagged handled before it is posted, and it is posted with no
                // dialog listener.
                viewModel.setOtpVerified(false);
                f.getError().setHandled(true);
                viewModel.postError(getArchActivity(), f);
            } else if (null != f.getError().getCode()) {
                if (f.getError().getCode().equals("ERR-OTP-03")) {
                    viewModel.postErrorWithTitle(getContext(), f, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_more__required_otp), new RequiredMoreOtpCallback(OnBoardingOtpVerifyFragment.this));


                } else if (f.getError().getCode().equals("ERR-OTP-04")) {
                    viewModel.postErrorWithTitle(getContext(), f, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_limit_otp), new LimitOtpCallback(OnBoardingOtpVerifyFragment.this));


                } else if (f.getError().getCode().equals("ERR-SMS-01")) {
                    viewModel.postErrorWithTitle(getContext(), f, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_error_otp), new SmsErrorAlertCallback(OnBoardingOtpVerifyFragment.this));
                } else {
                    // Any other non-null code is posted as a generic error against the arch
                    // activity.
                    viewModel.setOtpVerified(false);
                    viewModel.postError(getArchActivity(), f);
                }

            } else {
                // Null code: the same generic posting, but with getContext() as the target instead
                // of the arch activity.
                viewModel.setOtpVerified(false);
                viewModel.postError(getContext(), f);
            }


        }
    }


    /**
     * Resend tap. It starts the SMS retriever with true, then requests a fresh OTP through the
     * call that matches the onboarding type. A type other than 0, 1 or 2 starts the retriever but
     * requests nothing.
     */
    private void onNotSentClicked(View view) {
        SmsRetrieverManager.INSTANCE.startRetriever(getArchActivity(), true);
        int type = SessionState.getInstance().getOnBoardingType();
        switch (type) {
            case 0: {
                viewModel.requestOtp(lineId);
                break;
            }
            case 1: {
                viewModel.requestCreateAccountOtp();
                break;
            }
            case 2: {
                viewModel.requestRetrieveEmailOtp();
                break;
            }
        }
    }

    /**
     * Reached only while the login button is enabled, which requires the code to pass the
     * six-character, no-space check. A type other than 0, 1 or 2 does nothing.
     */
    private void onLoginClicked(View view) {
        int type = SessionState.getInstance().getOnBoardingType();
        switch (type) {

            case 0: {
                // Type 0 sends the SessionState username, not the lineId field, along with the
                // code. LineSwitchCallback sets both to the same value before restartLogin.
                observeOtpVerification(SessionState.getInstance().getUsername(), otpInputLayout.getCode());

                break;
            }
            case 1: {
                // Types 1 and 2 hand the code straight to the view model, without the observer
                // reset that type 0 does in observeOtpVerification.
                viewModel.verifyCreateAccountOtp(otpInputLayout.getCode());
                break;
            }
            case 2: {
                viewModel.verifyRetrieveEmailOtp(otpInputLayout.getCode());
                break;
            }
        }
    }

    /**
     * Observer of observeNotifications. Only a Failure is acted on, so a Success or a null value
     * does nothing, because null instanceof Failure is false. The branch order and actions match
     * handleOtpVerifyError, using the Flow callback variants. The differences are that ERR-AUTH-01
     * and ERR-CHECK-07 have no branch of their own, and a null code posts against the arch
     * activity.
     */
    private void handleOtpFlowResult(Resource2 response) {

        if (response instanceof Failure) {

            if (null != response.getError().getCode() && response.getError().getCode().equals("ERR-OTP-01")) {
                viewModel.setOtpVerified(false);
                viewModel.postErrorWithTitle(getContext(), response, getString(R.string.btn_riprova), getString(R.string.on_boarding_verify_wrong_otp), new WrongOtpRetryFlowCallback(OnBoardingOtpVerifyFragment.this));
            } else if (null != response.getError().getCode() && response.getError().getCode().equals("ERR-OTP-02")) {
                viewModel.setOtpVerified(false);
                viewModel.postErrorWithTitle(getContext(), response, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_expired_otp), new ExpiredOtpFlowCallback(OnBoardingOtpVerifyFragment.this));
            } else if (null != response.getError().getCode() && response.getError().getCode().equals("ERR-LINE-01")) {
                viewModel.setOtpVerified(false);
                response.getError().setHandled(true);
                viewModel.postError(getArchActivity(), response);
            } else if (null != response.getError().getCode()) {
                // ERR-OTP-03, ERR-OTP-04 and ERR-SMS-01 keep the verified flag; their callbacks
                // restart the flow.
                if (response.getError().getCode().equals("ERR-OTP-03")) {
                    viewModel.postErrorWithTitle(getContext(), response, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_more__required_otp), new RequiredMoreOtpFlowCallback(OnBoardingOtpVerifyFragment.this));


                } else if (response.getError().getCode().equals("ERR-OTP-04")) {
                    viewModel.postErrorWithTitle(getContext(), response, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_limit_otp), new LimitOtpFlowCallback(OnBoardingOtpVerifyFragment.this));


                } else if (response.getError().getCode().equals("ERR-SMS-01")) {
                    viewModel.postErrorWithTitle(getContext(), response, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_error_otp), new SmsErrorFlowCallback(OnBoardingOtpVerifyFragment.this));
                } else {
                    viewModel.setOtpVerified(false);
                    viewModel.postError(getArchActivity(), response);
                }

            } else {
                viewModel.setOtpVerified(false);
                viewModel.postError(getArchActivity(), response);
            }


        }

    }

    /**
     * Observer of getRegistrationResult. Success sets the verified flag before
     * onRegistrationCompleted runs. A Failure is checked for ERR-REG-05 first, then goes through
     * the same code ladder as the other handlers with the Reg callbacks. A null value, as written
     * by onBackPressed2, matches neither branch and is ignored.
     */
    private void handleRegistrationResult(Resource2 response) {
        if (response instanceof Success) {
            viewModel.setOtpVerified(true);
            viewModel.onRegistrationCompleted();
        } else if (response instanceof Failure) {

            // Already registered: the username from the response data and the error code are
            // stored in SessionState before switching to the e-mail-already-used screen. The data must be a
            // RegistrationResponse, or the cast throws.
            if (null != response.getError().getCode() && response.getError().getCode().equals("ERR-REG-05")) {
                // navigateToOtp runs last, after SessionState already holds the usernames and the
                // ERR-REG-05 code.
                viewModel.onAlreadyRegistered();
                SessionState.getInstance().setUsernames(((RegistrationResponse) response.getData()).getUsernames());
                SessionState.getInstance().setErrorCode("ERR-REG-05");
                viewModel.navigateToOtp();
            } else if (null != response.getError().getCode() && response.getError().getCode().equals("ERR-OTP-01")) {
                viewModel.setOtpVerified(false);
                viewModel.postErrorWithTitle(getContext(), response, getString(R.string.btn_riprova), getString(R.string.on_boarding_verify_wrong_otp), new WrongOtpRetryRegCallback(OnBoardingOtpVerifyFragment.this));
            } else if (null != response.getError().getCode() && response.getError().getCode().equals("ERR-OTP-02")) {
                viewModel.setOtpVerified(false);
                viewModel.postErrorWithTitle(getContext(), response, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_expired_otp), new ExpiredOtpRegCallback(OnBoardingOtpVerifyFragment.this));
            } else if (null != response.getError().getCode() && response.getError().getCode().equals("ERR-LINE-01")) {
                viewModel.setOtpVerified(false);
                response.getError().setHandled(true);
                viewModel.postError(getArchActivity(), response);
            } else if (null != response.getError().getCode()) {
                if (response.getError().getCode().equals("ERR-OTP-03")) {
                    viewModel.postErrorWithTitle(getContext(), response, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_more__required_otp), new RequiredMoreOtpRegCallback(OnBoardingOtpVerifyFragment.this));


                } else if (response.getError().getCode().equals("ERR-OTP-04")) {
                    viewModel.postErrorWithTitle(getContext(), response, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_limit_otp), new LimitReachedOtpCallback(OnBoardingOtpVerifyFragment.this));


                } else if (response.getError().getCode().equals("ERR-SMS-01")) {
                    viewModel.postErrorWithTitle(getContext(), response, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_error_otp), new SmsErrorRetryCallback(OnBoardingOtpVerifyFragment.this));
                } else {
                    viewModel.setOtpVerified(false);
                    viewModel.postError(getArchActivity(), response);
                }

            } else {
                viewModel.setOtpVerified(false);
                viewModel.postError(getArchActivity(), response);
            }


        }
    }

    /**
     * Observer of getRetrieveEmailResult. Success stores the e-mails from the response data, which
     * must be a RegistrationResponse or the cast throws. Unlike the other handlers, this one
     * checks getError() for null, and such a failure goes to the plain postError branch along with
     * every code other than ERR-CHECK-08.
     */
    private void handleEmailCheckResult(Resource2 response) {

        if (response instanceof Success) {
            viewModel.setEmailList(((RegistrationResponse) response.getData()).getEmails());
        } else if (response instanceof Failure) {
            if (null != response.getError() && null != response.getError().getCode() && response.getError().getCode().equals("ERR-CHECK-08")) {
                // TextUtils.isEmpty is true for both null and "", so a missing or blank message
                // from the view model falls back to generic_error.
                String error = viewModel.getErrorMessage("ERR-CHECK-08");
                if (TextUtils.isEmpty(error)) {
                    error = getString(R.string.generic_error);
                }
                // The line id is read from SessionState at this moment, not from the lineId field,
                // and handed to LineSwitchCallback, which still needs it after it resets
                // SessionState.
                String line = SessionState.getInstance().getLineId();
                viewModel.postErrorMessage(getContext(), error, response, getString(R.string.on_boarding_retrive_email_button_sign_up), getString(R.string.on_boarding_retrive_email_button_sign_in), new LineSwitchCallback(OnBoardingOtpVerifyFragment.this, line));
            } else {
                viewModel.postError(getContext(), response);
            }
        }
    }


    /**
     * Observer for SMS events. A non-null code is written into the input and the retriever is
     * started again, this time with false; null values are dropped.
     */
    private void onOtpReceived(String otp) {
        if (otp != null) {
            otpInputLayout.setOtpCode(otp);
            SmsRetrieverManager.INSTANCE.startRetriever(getArchActivity(), false);
        }

    }


    /**
     * Syncs the login button with the current input. It uses the same rule as onValidationChange in
     * setupListeners, so keep both in step. Running once at view creation sets the starting state.
     */
    @Override
    public void onInputChanged() {
        // Worked values: "123456" and "1234567" enable the button, while "12345" (too short) and
        // "12 456" (length 6 but with a space) disable it and dim it to alpha 0.9.
        if (otpInputLayout.getCode().length() < 6 || otpInputLayout.getCode().contains(" ")) {
            loginButton.setEnabled(false);
            loginButton.setAlpha(0.9f);
        } else {
            loginButton.setEnabled(true);
            loginButton.setAlpha(1f);
        }
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only inflates the layout. attachToRoot is false because the fragment framework adds the
        // returned view to the container itself.
        return inflater.inflate(R.layout.fragment_on_boarding_otp, container, false);
    }


    /**
     * Must run before setupTexts, setupListeners, observeViewModels and onInputChanged, which all
     * dereference these fields. The OTP input is the WidgetOtpLinearLayout found at pin_container.
     */
    public final void bindViews(@NonNull final View v) {

        notSentTextView = v.findViewById(R.id.on_boarding_otp_not_sent_textView);
        smsUnavailableTextView = v.findViewById(R.id.on_boarding_sms_unavailable_textView);
        descriptionTextView = v.findViewById(R.id.on_boarding_otp_description_textView);
        loginButton = v.findViewById(R.id.on_boarding_login_button);
        titleTextView = v.findViewById(R.id.login_title_text_view);
        subtitleTextView = v.findViewById(R.id.on_boarding_otp_subtitle_textView);

        otpInputLayout = v.findViewById(R.id.pin_container);


    }

    /**
     * Both streams drop this fragment's old observers before loginWithOtp runs and get fresh ones
     * after it, so repeated taps leave one observer of each tied to this fragment. Observers are
     * bound to the fragment itself, not to its view lifecycle. The lineId parameter actually
     * receives the SessionState username from onLoginClicked.
     */
    public final void observeOtpVerification(@NonNull final String lineId, @NonNull final String otp) {

        viewModel.getLoginFinished().removeObservers(this);
        viewModel.getLoginError().removeObservers(this);
        viewModel.loginWithOtp(lineId, otp);

        viewModel.getLoginFinished().observe(this, OnBoardingOtpVerifyFragment::onLoginFinished);

        viewModel.getLoginError().observe(this, this::handleOtpVerifyError);


    }

    /**
     * Wires the OTP input and the three tappable views. Only onValidationChange drives the button;
     * reset and completion events are not acted on.
     */
    public final void setupListeners() {
        otpInputLayout.setListener(new WidgetOtpLinearLayout.OtpListener() {
            public void onReset() {

            }

            @Override
            public void onCodeComplete(String code) {

            }

            @Override
            public void onValidationChange(String code) {

                if (code.length() < 6 || code.contains(" ")) {
                    loginButton.setEnabled(false);
                    loginButton.setAlpha(0.9f);
                } else {
                    loginButton.setEnabled(true);
                    loginButton.setAlpha(1f);
                }
            }
        });
        // Each click handler ignores the View it receives.
        notSentTextView.setOnClickListener(this::onNotSentClicked);
        smsUnavailableTextView.setOnClickListener(this::onSmsUnavailableClicked);
        loginButton.setOnClickListener(this::onLoginClicked);


    }

    /**
     * Uses the same remove-then-observe pattern as observeOtpVerification, so a repeated call does
     * not stack observers. The three result streams are tied to the fragment's lifecycle. The SMS
     * stream is tied to the view lifecycle owner and is subscribed only when
     * getViewLifecycleOwnerOrNull returns one.
     */
    public final void observeViewModels() {


        viewModel.observeNotifications().removeObservers(this);
        viewModel.getRegistrationResult().removeObservers(this);
        viewModel.getRetrieveEmailResult().removeObservers(this);
        viewModel.observeNotifications().observe(this, this::handleOtpFlowResult);
        viewModel.getRegistrationResult().observe(this, this::handleRegistrationResult);

        viewModel.getRetrieveEmailResult().observe(this, this::handleEmailCheckResult);

        LifecycleOwner owner = ViewUtilsKt.getViewLifecycleOwnerOrNull(this);

        if (null != owner) {

            // OTP codes read from incoming SMS fill the input
            SingleLiveEvent<String> dataEvent = BillingEventHolder.getStringEvents();
            dataEvent.cancelPending();
            dataEvent.removeObservers(owner);
            dataEvent.observe(owner, this::onOtpReceived);

        }


    }

    /**
     * The description formats the lineId field into its text, so that field must be set first.
     * Type 0, like any type other than 1 or 2, keeps the title the layout provides; types 1 and 2
     * replace it.
     */
    public final void setupTexts() {
        notSentTextView.setText(TextHelper.fromHtml(getString(R.string.on_boarding_otp_resend)));
        smsUnavailableTextView.setText(TextHelper.fromHtml(getString(R.string.on_boarding_otp_cant_recieve)));
        descriptionTextView.setText(TextHelper.fromHtml(getString(R.string.on_boarding_otp_message, lineId)));
        int type = SessionState.getInstance().getOnBoardingType();
        switch (type) {
            case 0: {
                break;
            }
            case 1: {
                titleTextView.setText(getString(R.string.on_boarding_create_account_titile));
                break;
            }
            case 2: {
                titleTextView.setText(getString(R.string.on_boarding_retrive_email_titile));
                break;
            }
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views are bound first because every later step uses them, and lineId is read before
        // setupTexts formats it. onInputChanged comes after setupListeners, so the button state it
        // sets reflects the current code.
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        lineId = SessionState.getInstance().getLineId();

        setupTexts();
        setupListeners();
        observeViewModels();
        onInputChanged();

    }

    @Override
    public boolean onBackPressed2() {
        // LiveData keeps its last value for new observers. Clearing it stops a previous registration
        // result from being delivered again after going back.
        viewModel.getRegistrationResult().setValue(null);
        return super.onBackPressed2();
    }

    /**
     * Used by the three WrongOtpRetry callbacks to clear the input; it returns null until
     * bindViews has run.
     */
    public WidgetOtpLinearLayout getOtpInputLayout() {
        return otpInputLayout;
    }

    /**
     * Forwards to the view model with no onboarding-type check, unlike the resend and login taps.
     */
    private void onSmsUnavailableClicked(View view) {
        viewModel.openSmsUnavailable();
    }
}
