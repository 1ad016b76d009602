/*
 * Collects a PUK and sends it to one of three LoginViewModel requests, then reacts to the results.
 * onViewCreated looks up the views, sets the title and button state, attaches listeners and
 * registers observers. The submit button picks loginPuk, postPukVerify or postPukVerifyRecover
 * from the flow type in SessionState. Registration and recovery results arrive on getPukVerify and
 * getPukVerifyRecover, observed with the view lifecycle, while errors and the customer id are
 * observed with the fragment as owner. Two error codes rewrite SessionState and navigate:
 * ERR-REG-05 to the already-used e-mail screen, ERR-CHECK-08 to a two-button dialog leading to
 * registration or OTP login.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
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
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;

import api.request.SessionState;
import firebase.Failure;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.LoginViewModel;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;
import it.wind.valvoNix.helpers.data.ValidationHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

/**
 * PUK step of onboarding. One screen serves three flows, chosen by SessionState.getInstance().getOnBoardingType(): the request sent,
 * the result observer and the title all depend on it.
 */
public class OnBoardingNoSMSFragment extends WindFragment {

    private static final String LOG_TAG = "OnBoardingNoSMSFragment";
    LoginViewModel mViewModel;
    /**
     * OnBoardingNoSMSFragment_MembersInjector sets this field by direct assignment, hence public.
     */
    @Inject
    public OnBoardingViewModelFactory mViewModelFactory;
    private EditText mPukEditText;
    private TextView mLoginTitle;
    private TextView mLoginSubTitle;
    private Button mSubmitPuk;
    /**
     * Hint panel shown and hidden by the end icon of mPukInputLayout.
     */
    private View mInfoLayout;
    private TextInputLayout mPukInputLayout;

    @Override
    protected void bindViewModel() {
        // Fragment-scoped, so later calls for this fragment return the same LoginViewModel and its
        // pending results.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LoginViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getOnBoardingFlowComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding_nosms, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setupViews();
        setupListeners();
        // Runs after setupListeners. Observers here are registered on every view creation.
        setupObservers();
    }

    private void findViews(@NonNull View view) {
        mPukEditText = view.findViewById(R.id.on_boarding_contract_edit_text);
        mLoginTitle = view.findViewById(R.id.login_title_text_view);
        mLoginSubTitle = view.findViewById(R.id.on_boarding_fix_subtitle_textView);
        mSubmitPuk = view.findViewById(R.id.on_boarding_login_button);
        mInfoLayout = view.findViewById(R.id.info_layout);
        mPukInputLayout = view.findViewById(R.id.contract_text_input_layout);
    }

    private void setLoginButtonStatus() {
        // The button is enabled only when the field is non-empty and ValidationHelper.isValidPuk
        // accepts the text; otherwise it is disabled and dimmed to alpha 0.9.
        if (TextUtils.isEmpty(mPukEditText.getText()) || !ValidationHelper.isValidPuk(mPukEditText.getText().toString())) {
            mSubmitPuk.setEnabled(false);
            mSubmitPuk.setAlpha(.9f);
        } else {
            mSubmitPuk.setEnabled(true);
            mSubmitPuk.setAlpha(1f);
        }
    }

    private void setupListeners() {
        // The current visibility picks the direction: GONE becomes VISIBLE with the filled icon,
        // and any other state, INVISIBLE included, becomes GONE with the outline icon.
        mPukInputLayout.setEndIconOnClickListener(v -> {
            if (mInfoLayout.getVisibility() == View.GONE) {
                mInfoLayout.setVisibility(View.VISIBLE);
                mPukInputLayout.setEndIconDrawable(getResources().getDrawable(R.drawable.ic_info_full));
            } else {
                mInfoLayout.setVisibility(View.GONE);
                mPukInputLayout.setEndIconDrawable(getResources().getDrawable(R.drawable.ic_info_outiline));
            }
        });

        mPukEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validity is re-checked on every edit.
                setLoginButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSubmitPuk.setOnClickListener(v -> {
            // This also removes the observer from setupObservers, so only the one added below
            // remains, and repeated taps do not pile up observers.
            mViewModel.getCustomerIdLiveData().removeObservers(this);
            // flow type: 0 = login, 1 = registration, 2 = e-mail recovery
            switch (SessionState.getInstance().getOnBoardingType()) {
                case 0:
                    // The username is read from SessionState at click time, not cached.
                    mViewModel.loginPuk(SessionState.getInstance().getUsername(), mPukEditText.getText().toString());
                    break;
                case 1:
                    mViewModel.postPukVerify(mPukEditText.getText().toString());
                    break;
                case 2:
                    mViewModel.postPukVerifyRecover(mPukEditText.getText().toString());
                    break;
            }

            // Added for any flow type, even one that matches no case and so sent no request.
            mViewModel.getCustomerIdLiveData().observe(this, loginResponse -> {
                LoggerHelper.windLog(LOG_TAG, "login finish");
            });
        });
    }

    private void setupObservers() {
        // Only the error observers are cleared here; with the fragment as owner, each view
        // creation would otherwise add another error handler.
        mViewModel.getErrorLiveData().removeObservers(this);
        mViewModel.getCustomerIdLiveData().observe(this, loginResponse -> {
            LoggerHelper.windLog(LOG_TAG, "login finish");
        });
        mViewModel.getErrorLiveData().observe(this, result -> {
            // A null value is ignored, so setting the LiveData to null shows nothing.
            if (result != null) {
                mViewModel.postError(getContext(), result);
            }
        });
        // With getViewLifecycleOwner as owner, this observer is dropped when the view is
        // destroyed, so no manual removal is needed.
        mViewModel.getPukVerify().observe(getViewLifecycleOwner(), result -> {
            // A Success result is tracked as a PUK success and leads to e-mail entry. A Failure result is
            // tracked as a failure unless its code is ERR-REG-05.
            if (result instanceof Success) {
                mViewModel.trackRegisterPUK(true);
                mViewModel.goToInsertEmail();
            } else if (result instanceof Failure) {
                // The constant is on the left of equals, so a null error code falls to the plain
                // failure branch without an exception.
                if (result.getError() != null && "ERR-REG-05".equals(result.getError().getErrorCode())) {
                    mViewModel.trackRegisterAlreadyRegister();
                    // The usernames of the result and the error code are stored in SessionState before posting the error
                    // and navigating.
                    SessionState.getInstance().setUsernames(result.getData().getUsernames());
                    SessionState.getInstance().setErrorCode(result.getError().getErrorCode());
                    // Marked handled before postError and before navigating to the already-used
                    // e-mail screen.
                    result.getError().setHandled(true);
                    mViewModel.postError(getContext(), result);
                    mViewModel.goToEmailAlreadyUsed();
                } else {
                    mViewModel.trackRegisterPUK(false);
                    mViewModel.postError(getContext(), result);
                }
            }
        });

        mViewModel.getPukVerifyRecover().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Success) {
                // On success the recovered e-mails go straight to the view model's dialog; this
                // observer does not navigate.
                mViewModel.showEmailsDialog(result.getData().getEmails());
            } else if (result instanceof Failure) {
                if (result.getError() != null && result.getError().getErrorCode() != null && result.getError().getErrorCode().equals("ERR-CHECK-08")) {
                    // TextUtils.isEmpty also treats null as empty, so a key missing from the error
                    // map falls back to generic_error.
                    String message = mViewModel.getErrorMapByKey("ERR-CHECK-08");
                    if (TextUtils.isEmpty(message)) {
                        message = getString(R.string.generic_error);
                    }

                    // Read before the dialog opens, so both buttons use the line id from error
                    // time. Later changes, including the reset by SessionState.getInstance().resetInstance(), do not affect it.
                    String lineId = SessionState.getInstance().getLineId();
                    // Positive is labelled sign-up and negative sign-in; both reset the session
                    // and navigate with a cleared back stack.
                    mViewModel.postErrorTwoButtonWithText(getContext(), message, result, getString(R.string.on_boarding_retrive_email_button_sign_up), getString(R.string.on_boarding_retrive_email_button_sign_in), new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick(boolean isChecked, String tag) {
                            // Registration restarts from a fresh session with flow type 1.
                            SessionState.getInstance().resetInstance();
                            SessionState.getInstance().setOnBoardingType(1);
                            mViewModel.goToRegisterClearStack();
                        }

                        @Override
                        public void negativeClick(boolean isChecked, String tag) {
                            // The OTP is requested before the reset, and the saved line id is then
                            // written back as both line id and username; type 0 selects login.
                            mViewModel.postSendOtp(lineId);
                            SessionState.getInstance().resetInstance();
                            SessionState.getInstance().setOnBoardingType(0);
                            SessionState.getInstance().setLineId(lineId);
                            SessionState.getInstance().setUsername(lineId);
                            mViewModel.goToOtpVerifyClearStack();
                        }
                    });
                } else {
                    // Other failures, including a null error or null code, are posted unchanged.
                    mViewModel.postError(getContext(), result);
                }
            }
        });
    }

    private void setupViews() {
        setLoginButtonStatus();
        // Types 1 and 2 replace the title; type 0 and any other value keep the layout's title.
        switch (SessionState.getInstance().getOnBoardingType()) {
            case 1:
                mLoginTitle.setText(getString(R.string.on_boarding_create_account_titile));
                break;
            case 2:
                mLoginTitle.setText(getString(R.string.on_boarding_retrive_email_titile));
                break;
        }
    }

    /**
     * When show is true, the input enters error state with a single-space error text, so the error
     * icon appears with no visible message, and the subtitle turns red with the invalid-PUK text;
     * false clears the error and restores the black no-SMS subtitle.
     */
    private void setErrorVisibility(boolean show) {
        if (show) {
            mPukInputLayout.setErrorEnabled(true);
            mPukInputLayout.setError(" ");
            mPukInputLayout.setErrorIconDrawable(getResources().getDrawable(R.drawable.ic_alert_red));
            mLoginSubTitle.setTextColor(Color.RED);
            mLoginSubTitle.setText(getResources().getText(R.string.on_boarding_insert_puk_not_valid));
        } else {
            mPukInputLayout.setErrorEnabled(false);
            mPukInputLayout.setErrorIconDrawable(null);
            mLoginSubTitle.setTextColor(Color.BLACK);
            mLoginSubTitle.setText(getResources().getText(R.string.on_boarding_fix_subtitle_nosms));
        }
    }

    @Override
    protected void trackScreen() {

    }
}
