/*
 * Lets a user start credential recovery with a tax code and a customer code instead of a phone
 * number. Both fields are revalidated on every edit and again on the button tap. Only when both
 * pass does goNext send them through recoverCustomerIdStep1 and watch the reply until one service
 * response or error arrives. Error code 2 routes to sign-up with both codes, and other errors show
 * their message. The move to step 2 is driven separately by the view model's
 * getRecoverCredentialsInfo stream, observed in setupObservers.
 */
package it.wind.valvoNix.flows.onboarding.forgotpswflow.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import it.wind.valvoNix.helpers.data.ValidationHelper;
import it.wind.valvoNix.windmanager.data.WindError;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.data.WindServiceError;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import app.recovery.RecoverCredentialsInfo;

import javax.inject.Inject;

public class ForgotPswNoSmsFragment extends WindFragment {

    /**
     * WindError code that sends the user to sign-up instead of showing the error message.
     */
    private static final int ERROR_CODE_USER_NOT_REGISTERED = 2;
    private TextView mTopMessage;
    private Button mNextButton;
    private EditText mTaxCode;
    private EditText mCustomerCode;
    private TextView mBottomMessage;
    private TextInputLayout mTaxCodeTextInput;
    private TextInputLayout mCustomerCodeTextInput;
    private ForgotPswViewModel mViewModel;
    private RecoverCredentialsInfo mRecoverCredentialsInfo;

    /**
     * Holds the LiveData of the latest recovery request, so its observer can be detached before a
     * new request replaces it.
     */
    private LiveData<WindResponse<RecoverCredentialsInfo>> mWindResponseLiveData;

    /**
     * Filled by injectDependencies; bindViewModel reads it, so injection has to happen first.
     */
    @Inject
    public ForgotPswViewModelFactory mViewModelFactory;

    // -----------------------------------------------------
    // region Override WindFragment methods

    @Override
    protected void bindViewModel() {
        // The view model is scoped to this fragment's store, so each step fragment gets its own
        // instance, created through the injected factory.
        mViewModel = ViewModelProviders.of(this,
                mViewModelFactory).get(ForgotPswViewModel.class);
    }

    @Override
    protected void trackScreen() {
        // Reads mViewModel, so bindViewModel must have run before this.
        mViewModel.trackForgotPasswordNoSMSStepOneScreen();
    }

    @Override
    public void injectDependencies() {
        // Takes the flow component from the DaggerManager singleton and uses it to set
        // mViewModelFactory.
        DaggerManager.getInstance().getForgotPswFlowComponent().inject(this);
    }

    // endregion

    // -----------------------------------------------------
    // region private methods

    private void findViews(@NonNull View v) {
        // The casts assume fragment_forgot_psw has these ids with these widget types; a mismatch
        // fails here with ClassCastException.
        mNextButton = (Button) v.findViewById(R.id.forgot_psw_button);
        mTaxCode = (EditText) v.findViewById(R.id.forgot_psw_tax_code);
        mTopMessage = (TextView) v.findViewById(R.id.forgot_psw_top_message);
        mCustomerCode = (EditText) v.findViewById(R.id.forgot_psw_customer_code);
        mBottomMessage = (TextView) v.findViewById(R.id.forgot_psw_bottom_message);
        mTaxCodeTextInput = (TextInputLayout) v.findViewById(R.id.forgot_psw_tax_code_text_input);
        mCustomerCodeTextInput = (TextInputLayout) v.findViewById(R.id.forgot_psw_customer_code_text_input);
    }

    private void setupViews() {
        // ForgotPswStep1Fragment inflates this same layout. This step therefore hides the top
        // message, shows the tax-code field and sets its own hints and bottom text.
        mTopMessage.setVisibility(View.GONE);
        mTaxCodeTextInput.setVisibility(View.VISIBLE);
        mCustomerCode.setInputType(InputType.TYPE_CLASS_TEXT);
        mTaxCodeTextInput.setHint(getString(R.string.generic_tax_code));
        mBottomMessage.setText(R.string.forgot_psw_no_sms_bottom_message);
        mCustomerCodeTextInput.setHint(getString(R.string.generic_customer_code));
    }

    private void setupListeners() {
        mNextButton.setOnClickListener(v -> {
            goNext();
        });

        // Validation runs after every edit, so an error shows as soon as the text fails and clears
        // once it passes again.
        mCustomerCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String customerCode = s.toString();
                validateCustomerCode(customerCode);
            }
        });

        mTaxCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String taxCode = s.toString();
                validateTaxCode(taxCode);
            }
        });

    }

    private void setupObservers() {
        // Bound to the view lifecycle, so the callback is dropped when the view is destroyed and
        // each onViewCreated adds exactly one live observer.
        mViewModel.getRecoverCredentialsInfo().observe(getViewLifecycleOwner(), (WindResponse<RecoverCredentialsInfo> windResponse) -> {
            // Any non-null response without an error moves on to step 2. The true argument marks
            // this screen, where ForgotPswStep1Fragment passes false.
            if (windResponse != null && windResponse.getError() == null) {
                RecoverCredentialsInfo recoverCredentialsInfo = windResponse.getResponseObject();
                mViewModel.showRecoverStep2(true, recoverCredentialsInfo);
            }

        });
    }

    /**
     * Maps ValidationHelper's three-way result onto the field error: null gives the missing
     * message, false gives the invalid message, and true clears the error. Returns true only for
     * TRUE, so a null result counts as invalid.
     */
    private boolean validateCustomerCode(@Nullable String customerCode) {
        Boolean isValid = ValidationHelper.isValidCustomerCode(customerCode);
        String errorMessage = null;
        if (isValid == null) {
            errorMessage = getString(R.string.forgot_psw_missing_customer_code);
        } else if (!isValid) {
            errorMessage = getString(R.string.forgot_psw_invalid_customer_code);
        }

        mCustomerCode.setError(errorMessage);

        return isValid != null && isValid;
    }

    /**
     * Same three-way mapping as validateCustomerCode, applied to the tax-code field and its own
     * messages.
     */
    private boolean validateTaxCode(String taxCode) {
        Boolean isValid = ValidationHelper.isValidTaxCode(taxCode);
        String errorMessage = null;
        if (isValid == null) {
            errorMessage = getString(R.string.forgot_psw_missing_tax_code);
        } else if (!isValid) {
            errorMessage = getString(R.string.forgot_psw_invalid_tax_code);
        }

        mTaxCode.setError(errorMessage);

        return isValid != null && isValid;
    }

    private void goNext() {
        final String taxCode = mTaxCode.getText().toString();
        final String customerCode = mCustomerCode.getText().toString();

        // Both validators run before the check, so one tap marks both fields. Inlining them into
        // the && would skip the second check whenever the first fails.
        boolean isVatCodeValid = validateTaxCode(taxCode);
        boolean isCustomerCodeValid = validateCustomerCode(customerCode);

        if (isVatCodeValid && isCustomerCodeValid) {
            mRecoverCredentialsInfo = new RecoverCredentialsInfo();
            mRecoverCredentialsInfo.setSsnOrVatCode(taxCode);
            mRecoverCredentialsInfo.setCustomerId(customerCode);


            // Drops the callbacks of any earlier request, so repeated taps leave only one reply
            // handler active.
            if (mWindResponseLiveData != null) {
                mWindResponseLiveData.removeObservers(this);
            }
            mWindResponseLiveData = mViewModel.recoverCustomerIdStep1(mRecoverCredentialsInfo);

            // Owned by the fragment rather than its view, so the callback outlives view recreation
            // until it removes itself.
            mWindResponseLiveData.observe(this, response -> {
                // On success this callback only detaches; moving to step 2 happens through the
                // observer set up in setupObservers.
                if (response instanceof WindServiceResponse) {
                    mWindResponseLiveData.removeObservers(this);
                } else if (response instanceof WindServiceError) {
                    WindError windError = response.getError();
                    if (windError != null) {
                        switch (windError.getCode()) {
                            // For example, a WindServiceError with code 2 calls goToSignUp with
                            // the entered customer and tax codes, and no message is shown.
                            case ERROR_CODE_USER_NOT_REGISTERED:
                                mViewModel.goToSignUp(customerCode, taxCode);
                                break;
                            default:
                                // Any other code shows the server message, or nothing when the
                                // message is null.
                                if (windError.getMessage() != null) {
                                    mViewModel.showError(windError.getMessage());
                                }
                                break;
                        }
                    }
                    // Detaches after every error, even one whose WindError is null, so each
                    // request gets at most one reaction.
                    mWindResponseLiveData.removeObservers(this);
                }
            });
        }
    }

    // endregion

    // -----------------------------------------------------
    // region override Fragment methods

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // manager.
        return inflater.inflate(R.layout.fragment_forgot_psw, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews comes first because the later steps use the fields it sets. setupObservers
        // also needs mViewModel to be bound already.
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }

    // endregion
}
