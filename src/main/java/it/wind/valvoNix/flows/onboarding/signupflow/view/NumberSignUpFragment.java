/*
 * Collects a phone number for a plain mobile sign-up with no social account. onViewCreated binds
 * views, makes the privacy and SMS texts clickable, observes the view model's sign-up LiveData,
 * then attaches listeners. Continue copies the typed number into a locally held SignUpInfo and
 * calls registerMobileStep1. The observer moves to code confirmation on success, to password
 * recovery on error code 5, or shows the error message. onResume and trackScreen report this
 * screen to the view model.
 */
package it.wind.valvoNix.flows.onboarding.signupflow.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.onboarding.signupflow.viewmodel.SignUpViewModel;
import it.wind.valvoNix.flows.onboarding.signupflow.viewmodel.factory.SignUpViewModelFactory;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.windmanager.data.WindError;
import it.wind.valvoNix.windmanager.data.WindServiceError;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import app.account2.SignUpInfo;

import javax.inject.Inject;

/**
 * A simple {@link WindFragment} subclass.
 */

public class NumberSignUpFragment extends WindFragment {
    /**
     * Public so the members injector can assign it; bindViewModel needs it set first.
     */
    @Inject
    public SignUpViewModelFactory mViewModelFactory;

    private SignUpViewModel mViewModel;
    private Button mContinueButton;
    private EditText mPhoneNumberEditText;
    private TextView mPrivacyContentTextView;
    private TextView mSmsNotAvailableContentTextView;

    /**
     * Reply error code that sends the user to password recovery.
     */
    private static final int ERROR_CODE_USER_ALREADY_REGISTERED = 5;

    /**
     * Trims before checking, so "  " keeps continue disabled while " 3" enables it.
     */
    private TextWatcher mPhoneNumberTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void afterTextChanged(Editable charSequence) {
            mContinueButton.setEnabled(! android.text.TextUtils.isEmpty(charSequence.toString().trim()));
        }
    };

    /**
     * Request payload: line id set on continue, ids and integration stack copied from the reply.
     */
    private SignUpInfo mSignUpInfo = new SignUpInfo();

    private ClickableSpan mClickableSpanSms = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            mViewModel.showSmsNotAvailableSignUp();
        }
    };

    private ClickableSpan mClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            mViewModel.showPrivacy();
        }
    };

    @Nullable
    @Override
    public View onCreateView (
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the view.
        return inflater.inflate(R.layout.fragment_sign_up_number_step, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, including a return to this screen from a later step.
        mViewModel.setSignUpLikeCurrentItem();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupViews and setupObserves use the views and view model, so findViews must come first.
        findViews(view);
        setupViews();
        setupObserves();
        setupListeners();
    }

    private void findViews(@NonNull View view) {
        mContinueButton = (Button) view.findViewById(R.id.sign_up_continue_button);
        mPhoneNumberEditText = (EditText) view.findViewById(R.id.sign_up_phone_number_edit_text);
        mPrivacyContentTextView = (TextView) view.findViewById(R.id.sign_up_privacy_content_text_view);
        mSmsNotAvailableContentTextView = (TextView) view.findViewById(R.id.sign_up_sms_not_available_content_text_view);
    }

    private void setupViews () {
        mContinueButton.setEnabled(false);

        StringsHelper.makeTextClickable (
                mPrivacyContentTextView,
                getString(R.string.sign_up_privacy_message),
                mClickableSpan
        );

        StringsHelper.makeTextClickable (
                mSmsNotAvailableContentTextView,
                getString(R.string.sign_up_sms_not_available_content),
                mClickableSpanSms
        );
    }

    private void setupListeners() {
        mContinueButton.setOnClickListener(onContinueButtonListener);
        mPhoneNumberEditText.addTextChangedListener(mPhoneNumberTextWatcher);
        // A tap anywhere on the text, not only on the span, opens the SMS-not-available sign-up.
        mSmsNotAvailableContentTextView.setOnClickListener(view -> mViewModel.showSmsNotAvailableSignUp());
    }

    private void setupObserves() {
        // Clears this fragment's earlier observers so a recreated view does not add a second one.
        mViewModel.getSignUpInfoLiveData().removeObservers(this);

        mViewModel.getSignUpInfoLiveData().observe(
                this,
                response -> {
                    if(response instanceof WindServiceResponse) {
                        SignUpInfo object = response.getResponseObject();
                        if (object != null) {
                            // Unlike the Facebook flow, the integration stack is also copied, and
                            // no end-of-sign-up tracking is done on success.
                            mSignUpInfo.setCustomerId(object.getCustomerId());
                            mSignUpInfo.setContractId(object.getContractId());
                            mSignUpInfo.setIntegrationStack(object.getIntegrationStack());

                            mViewModel.showConfirmationCode(mSignUpInfo);
                        }
                    } else if(response instanceof WindServiceError) {
                        WindError error = response.getError();
                        // Recorded with the second flag false, even when the error object is null.
                        mViewModel.trackSignUpEnd(false, false, false);
                        if (error != null) {
                            // Code 5 means recovery; other codes show their message, or nothing if
                            // there is none.
                            if (error.getCode() == ERROR_CODE_USER_ALREADY_REGISTERED) {
                                mViewModel.goToForgotPsw(mSignUpInfo,false);
                            } else if (error.getMessage() != null) {
                                mViewModel.showError(error.getMessage());
                            }
                        }
                    }
                }
        );
    }

    @Override
    protected void trackScreen() {

        // Reports the first sign-up step as the shown screen.
        mViewModel.trackStepOneScreen();
    }

    @Override
    protected void bindViewModel() {
        // Scoped to this fragment, so it outlives view recreation.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SignUpViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSignUpFlowComponent().inject(this);
    }

    private View.OnClickListener onContinueButtonListener = view -> {
        // The raw, untrimmed text is sent as the line id.
        mSignUpInfo.setLineId(mPhoneNumberEditText.getText().toString());

        mViewModel.registerMobileStep1(mSignUpInfo);
    };
}
