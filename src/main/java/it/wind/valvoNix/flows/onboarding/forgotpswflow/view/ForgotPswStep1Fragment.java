/*
 * Starts password recovery from a phone number. The next button stays disabled until
 * ValidationHelper accepts the typed number. goNext then sends the number as the line id through
 * recoverMobileStep1 and watches the reply until one service response or error arrives. Error code
 * 2 routes to sign-up with the number, and other errors show their message. The move to step 2
 * comes from the view model's getRecoverCredentialsInfo stream, and tapping the bottom message
 * switches to the no-SMS screen.
 */
package it.wind.valvoNix.flows.onboarding.forgotpswflow.view;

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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.viewmodel.ForgotPswViewModel;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.viewmodel.factory.ForgotPswViewModelFactory;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.data.ValidationHelper;
import it.wind.valvoNix.windmanager.data.WindError;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.data.WindServiceError;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import app.recovery.RecoverCredentialsInfo;

import javax.inject.Inject;

public class ForgotPswStep1Fragment extends WindFragment {
    /**
     * WindError code that sends the user to sign-up with the typed number instead of showing an
     * error message.
     */
    private static final int ERROR_CODE_USER_NOT_REGISTERED = 2;
    private ForgotPswViewModel mViewModel;
    private Button mNextButton;
    private EditText mPhoneNumber;
    private TextView mBottomMessage;
    private RecoverCredentialsInfo mRecoverCredentialsInfo;
    private TextInputLayout mPhoneNumberTextInputLayout;
    /**
     * Latest request's LiveData, kept so its observer can be removed before the next request.
     */
    LiveData<WindResponse<RecoverCredentialsInfo>> mWindResponseLiveData;

    /**
     * Set by injectDependencies and read by bindViewModel, so injection must happen first.
     */
    @Inject
    public ForgotPswViewModelFactory mViewModelFactory;

    // -----------------------------------------------------
    // region Override WindFragment methods

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this,
                mViewModelFactory).get(ForgotPswViewModel.class);
    }

    @Override
    protected void trackScreen() {
        mViewModel.trackForgotPasswordStepOneScreen();
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getForgotPswFlowComponent().inject(this);
    }

    // endregion

    // -----------------------------------------------------
    // region private methods

    /**
     * Sets up the views
     */
    private void setupViews() {
        // The bottom text is linkified; the whole TextView also gets a click listener in
        // setupListeners.
        String step1BottomMessage = getString(R.string.forgot_psw_step1_bottom_message);
        StringsHelper.linkifyTextToTextView(mBottomMessage, step1BottomMessage);
        // Starts disabled and clears any error; only the text watcher enables the button.
        mNextButton.setEnabled(false);
        mPhoneNumberTextInputLayout.setError(null);

        mPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every change, so deleting a character from a valid number
                // disables the button again.
                if (ValidationHelper.isValidPhoneNumber(s.toString())) {
                    mNextButton.setEnabled(true);
                    mPhoneNumberTextInputLayout.setError(null);
                } else {
                    // Invalid text under 12 characters, such as a half-typed 7-character number,
                    // only keeps the button disabled and shows no error. From 12 characters on,
                    // the invalid-number message is shown as well.
                    if(s.toString().length() >= 12) {
                        mNextButton.setEnabled(false);
                        mPhoneNumberTextInputLayout.setError(getString(R.string.forgot_psw_invalid_phone_number));
                    } else {
                        mNextButton.setEnabled(false);
                        mPhoneNumberTextInputLayout.setError(null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * setup observers
     */
    private void setupObserves() {
        // Bound to the view lifecycle, so the observer goes away with the view and is added again
        // on the next onViewCreated.
        mViewModel.getRecoverCredentialsInfo().observe(getViewLifecycleOwner(), windResponse -> {
            if (windResponse != null) {
                RecoverCredentialsInfo recoverCredentialsInfo = windResponse.getResponseObject();
                // Checks the error on the response object itself rather than on the WindResponse.
                // It forwards mRecoverCredentialsInfo, the request built in goNext, and passes
                // false for this screen.
                if (recoverCredentialsInfo != null && recoverCredentialsInfo.getError() == null) {
                    mViewModel.showRecoverStep2(false, mRecoverCredentialsInfo);
                }
            }
        });
    }

    private void setupListeners() {
        // Tapping the bottom message hands over to the no-SMS step through the view model.
        mBottomMessage.setOnClickListener(v -> {
            mViewModel.showRecoverNoSmsStep();
        });
        mNextButton.setOnClickListener(v -> {
            goNext();
        });
    }

    /**
     * Finds the views
     *
     * @param v view
     */
    private void findViews(@NonNull View v) {
        mNextButton = (Button) v.findViewById(R.id.forgot_psw_button);
        // The phone number is entered in the layout's customer-code field, because both screens
        // inflate fragment_forgot_psw.
        mPhoneNumber = (EditText) v.findViewById(R.id.forgot_psw_customer_code);
        mBottomMessage = (TextView) v.findViewById(R.id.forgot_psw_bottom_message);
        mPhoneNumberTextInputLayout = (TextInputLayout) v.findViewById(R.id.forgot_psw_customer_code_text_input);
    }

    /**
     * Recover mobile
     */
    private void goNext() {

        String phoneNumber = mPhoneNumber.getText().toString();

        // An empty field is flagged and no request is sent, even though the button is normally
        // disabled in that case.
        if (TextUtils.isEmpty(phoneNumber)) {
            mPhoneNumber.setError("");
        } else {
            mRecoverCredentialsInfo = new RecoverCredentialsInfo();
            mRecoverCredentialsInfo.setLineId(mPhoneNumber.getText().toString());

            // Removes callbacks left by an earlier tap, so only the newest request is handled.
            if (mWindResponseLiveData != null) {
                mWindResponseLiveData.removeObservers(this);
            }
            mWindResponseLiveData = mViewModel.recoverMobileStep1(mRecoverCredentialsInfo);
            // Owned by the fragment rather than its view, so the callback lasts until it removes
            // itself.
            mWindResponseLiveData.observe(this, response -> {
                // Success only detaches this callback; step 2 is reached through setupObserves.
                if (response instanceof WindServiceResponse) {
                    mWindResponseLiveData.removeObservers(this);
                } else if (response instanceof WindServiceError) {
                    WindError windError = response.getError();
                    if (windError != null) {
                        switch (windError.getCode()) {
                            // For example, a WindServiceError with code 2 calls goToSignUp with
                            // the typed number and shows no message.
                            case ERROR_CODE_USER_NOT_REGISTERED:
                                mViewModel.goToSignUp(phoneNumber);
                                break;
                            default:
                                if (windError.getMessage() != null) {
                                    mViewModel.showError(windError.getMessage());
                                }
                                break;
                        }
                    }
                    // Detaches after any error, including one with a null WindError, so each
                    // request triggers at most one reaction.
                    mWindResponseLiveData.removeObservers(this);
                }
            });
        }
    }

    // endregion

    // -----------------------------------------------------
    // region override Fragment methods

    @Override
    public void onResume() {
        super.onResume();
        // Calls into the view model on every resume, not only the first, and relies on
        // bindViewModel having already set mViewModel.
        mViewModel.setForgotPswLikeCurrentItem();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_psw, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must run first because the other setup methods use the fields it sets.
        findViews(view);
        setupViews();
        setupObserves();
        setupListeners();
    }

    // endregion
}
