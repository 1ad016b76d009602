/*
 * Second step of the forgot-password flow: the user types the code they received, and the screen
 * sends it through ForgotPswViewModel. One of the newInstance overloads builds the arguments,
 * which carry a RecoverCredentialsInfo and two flags. onViewCreated reads them, may ask the
 * backend for a code, and then wires the views. The noSms flag picks the customer-id or the mobile
 * variant of every backend call and analytics event. The same RecoverCredentialsInfo object gets
 * the typed code as its pin before step two is requested.
 */
package it.wind.valvoNix.flows.onboarding.forgotpswflow.view;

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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.viewmodel.ForgotPswViewModel;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.viewmodel.factory.ForgotPswViewModelFactory;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import app.recovery.RecoverCredentialsInfo;

import javax.inject.Inject;

public class ForgotPswStep2Fragment extends WindFragment {

    /**
     * Argument keys: every newInstance overload writes all three, and getExtras reads them.
     */
    public static final String EXTRA_RECOVERY_CREDENTIALS_INFO_KEY = "recovery-credentials-info-key";
    public static final String EXTRA_NO_SMS_KEY = "no-sms-key";
    public static final String EXTRA_REQUIRE_CODE = "require-code";

    /**
     * ForgotPswStep2Fragment_MembersInjector assigns this in injectDependencies, and it must be
     * set before bindViewModel uses it. It is public so the injector can write it directly.
     */
    @Inject
    public ForgotPswViewModelFactory mViewModelFactory;

    private ForgotPswViewModel mViewModel;

    /**
     * When true, the screen uses the customer-id recovery calls; otherwise it uses the mobile-line
     * ones. It stays false when the argument is missing.
     */
    private boolean mNoSms;
    /**
     * Read from the arguments, then changed in goNext, which stores the typed code as its pin
     * before sending it.
     */
    private RecoverCredentialsInfo mRecoverCredentialsInfo;

    private Button mNextButton;
    private EditText mCode;
    private TextView mTopMessage;
    private TextView mBottomMessage;
    private TextInputLayout mCodeTextInput;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_psw, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getExtras must run before setupViews, because the top message reads mNoSms and the email
        // from the parsed arguments.
        getExtras();
        findViews(view);

        setupViews();
        setupListeners();
        setupObservers();
    }

    @Override
    protected void bindViewModel() {
        // Uses mViewModelFactory, so injectDependencies has to have run first.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ForgotPswViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getForgotPswFlowComponent().inject(this);
    }

    /**
     * Arguments are read only when the credentials key is present; otherwise mNoSms stays false
     * and mRecoverCredentialsInfo stays null. mViewModel must already be bound here, or the
     * tracking call throws a NullPointerException.
     */
    private void getExtras() {
        if (getArguments() != null && getArguments().containsKey(EXTRA_RECOVERY_CREDENTIALS_INFO_KEY)) {
            mRecoverCredentialsInfo = (RecoverCredentialsInfo) getArguments().getSerializable(EXTRA_RECOVERY_CREDENTIALS_INFO_KEY);

            mNoSms = getArguments().getBoolean(EXTRA_NO_SMS_KEY, false);
            mViewModel.trackForgotPasswordStepTwoScreen(mNoSms);
            // newInstance(customerCode, email, taxCode) sets require-code with noSms true, so
            // recoverCustomerIdStep1 asks for a code. newInstance(lineId) sets noSms false, so
            // recoverMobileStep1 runs instead. The LiveData these return is not observed here.
            if (getArguments().containsKey(EXTRA_REQUIRE_CODE) && getArguments().getBoolean(EXTRA_REQUIRE_CODE)) {
                // chiedo il codice
                if (mNoSms) {
                    mViewModel.recoverCustomerIdStep1(mRecoverCredentialsInfo);
                } else {
                    mViewModel.recoverMobileStep1(mRecoverCredentialsInfo);
                }
            }

        }
    }

    private void findViews(@NonNull View view) {
        mNextButton = view.findViewById(R.id.forgot_psw_button);
        mCode = view.findViewById(R.id.forgot_psw_customer_code);
        mTopMessage = view.findViewById(R.id.forgot_psw_top_message);
        mBottomMessage = view.findViewById(R.id.forgot_psw_bottom_message);
        mCodeTextInput = view.findViewById(R.id.forgot_psw_customer_code_text_input);
    }

    private void setupViews() {
        // With noSms, the message is formatted with the email stored on mRecoverCredentialsInfo;
        // the SMS message takes no argument.
        mTopMessage.setText(mNoSms ? getString(R.string.forgot_psw_ok_no_sms, mRecoverCredentialsInfo.getEmail()) : getString(R.string.forgot_psw_ok_sms));
        mBottomMessage.setVisibility(View.GONE);
        mCodeTextInput.setHint(getString(R.string.generic_code));
    }

    private void setupObservers() {
        // Watches WindManager's shared recovery LiveData, not the step-two results. Any non-null
        // emission without an error ends the whole flow through the coordinator's flow listener.
        mViewModel.getRecoverCredentialsInfo().observe(this, recoverCredentialsInfoWindResponse -> {
            if(recoverCredentialsInfoWindResponse != null && recoverCredentialsInfoWindResponse.getError() == null) {
                mViewModel.completeForgotPswFlow();
            }
        });
    }

    private void setupListeners() {
        mNextButton.setOnClickListener(v -> {
            goNext();
        });
    }

    private void goNext() {
        // An empty field only shows an inline error and sends nothing.
        final String code = mCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            mCode.setError(getString(R.string.forgot_psw_no_code));
        } else {
            // riempiamo il modello
            mRecoverCredentialsInfo.setPin(code);

            // andiamo avanti
            if (mNoSms) {
                // Each tap starts a new request and attaches a new observer to the LiveData it
                // returns.
                LiveData<WindResponse<RecoverCredentialsInfo>> data = mViewModel.recoverCustomerIdStep2(mRecoverCredentialsInfo);
                data.observe(this, response -> {
                    // Only a WindServiceResponse counts as success: it logs OK, opens the
                    // dashboard dialog and removes the observer so a later emission cannot
                    // navigate twice. Any other non-null response logs KO and keeps the observer;
                    // null emissions are skipped.
                    if (response instanceof WindServiceResponse) {
                        mViewModel.trackForgotPasswordSuccess(true, mNoSms);
                        mViewModel.goToOnBoarding(mNoSms);
                        data.removeObservers(this);
                    } else if (response != null) {
                        mViewModel.trackForgotPasswordSuccess(false, mNoSms);
                    }
                });
            } else {
                // Same handling as the customer-id branch, but against the mobile recovery call.
                LiveData<WindResponse<RecoverCredentialsInfo>> data = mViewModel.recoverMobileStep2(mRecoverCredentialsInfo);
                data.observe(this, response -> {
                    if (response instanceof WindServiceResponse) {
                        mViewModel.trackForgotPasswordSuccess(true, mNoSms);
                        mViewModel.goToOnBoarding(mNoSms);
                        data.removeObservers(this);
                    } else if (response != null) {
                        mViewModel.trackForgotPasswordSuccess(false, mNoSms);
                    }
                });
            }
        }
    }

    @NonNull
    public static ForgotPswStep2Fragment newInstance(boolean noSms, @NonNull RecoverCredentialsInfo lightLine) {
        final ForgotPswStep2Fragment fragment = new ForgotPswStep2Fragment();
        final Bundle args = new Bundle();
        args.putSerializable(EXTRA_RECOVERY_CREDENTIALS_INFO_KEY, lightLine);
        args.putBoolean(EXTRA_NO_SMS_KEY, noSms);
        args.putBoolean(EXTRA_REQUIRE_CODE, false);
        fragment.setArguments(args);

        return fragment;
    }

    @NonNull
    public static ForgotPswStep2Fragment newInstance(@NonNull String lineId) {
        final ForgotPswStep2Fragment fragment = new ForgotPswStep2Fragment();
        final Bundle args = new Bundle();

        final RecoverCredentialsInfo recoverCredentialsInfo = new RecoverCredentialsInfo();
        recoverCredentialsInfo.setLineId(lineId);

        args.putBoolean(EXTRA_NO_SMS_KEY, false);
        args.putBoolean(EXTRA_REQUIRE_CODE, true);
        args.putSerializable(EXTRA_RECOVERY_CREDENTIALS_INFO_KEY, recoverCredentialsInfo);
        fragment.setArguments(args);

        return fragment;
    }

    @NonNull
    public static ForgotPswStep2Fragment newInstance(@NonNull String customerCode, @NonNull String email, @NonNull String taxCode) {
        final ForgotPswStep2Fragment fragment = new ForgotPswStep2Fragment();
        final Bundle args = new Bundle();

        final RecoverCredentialsInfo recoverCredentialsInfo = new RecoverCredentialsInfo();
        recoverCredentialsInfo.setCustomerId(customerCode);
        recoverCredentialsInfo.setSsnOrVatCode(taxCode);
        recoverCredentialsInfo.setEmail(email);

        args.putBoolean(EXTRA_REQUIRE_CODE, true);
        args.putBoolean(EXTRA_NO_SMS_KEY, true);

        args.putSerializable(EXTRA_RECOVERY_CREDENTIALS_INFO_KEY, recoverCredentialsInfo);
        fragment.setArguments(args);

        return fragment;
    }
}
