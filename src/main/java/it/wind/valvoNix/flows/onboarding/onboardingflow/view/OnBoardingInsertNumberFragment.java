/*
 * Screen where the user enters a line number, either mobile (starting with 3) or fixed (starting
 * with 0), to register a line (onboarding type 1) or recover the e-mail for it (type 2). The
 * button is enabled only while checkCredential accepts the text. On a tap, the keyboard is hidden,
 * the number is checked again and the request for the current type is sent. The register LiveData
 * is then observed, and on Success the first digit of the returned line id picks OTP verification
 * (3) or fixed-line login (0). No observers are set up in onViewCreated; each tap attaches its
 * own.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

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

import api.request.SessionState;
import firebase.Failure;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.LoginViewModel;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;
import it.wind.valvoNix.helpers.data.ValidationHelper;
import it.wind.valvoNix.helpers.os.KeyboardHelper;

import javax.inject.Inject;

public class OnBoardingInsertNumberFragment extends WindFragment {
    private static final String TAG = "OnBoardingInsertNumberF";
    private LoginViewModel mViewModel;

    @Inject
    public OnBoardingViewModelFactory mViewModelFactory;

    private EditText mNumberEditText;
    private TextView mTitle;

    private static final String[] FACEBOOK_PERMISSION_REQUIRED = new String[]{"email", "public_profile"};

    private Button mSubmit;

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getOnBoardingFlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LoginViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding_insert_number, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        setupViews();
        setupListeners();
    }

    @Override
    protected void trackScreen() {

    }

    private void findViews(@NonNull View view) {
        mNumberEditText = view.findViewById(R.id.on_boarding_usr_edit_text);
        mSubmit = view.findViewById(R.id.on_boarding_login_button);
        mTitle = view.findViewById(R.id.login_title_text_view);
    }

    private void setupViews() {
        // onboarding type: 1 register line, 2 retrieve email
        switch (SessionState.getInstance().getOnBoardingType()) {
            case 1:
                mTitle.setText(getString(R.string.on_boarding_create_account_titile));

                break;

            case 2:
                mTitle.setText(getString(R.string.on_boarding_retrive_email_titile));
                break;

            default:
                break;
        }
        // Runs after the title is set, so the button starts disabled until a valid number is
        // typed.
        setLoginButtonStatus();
    }

    private void setupListeners() {
        mNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setLoginButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSubmit.setOnClickListener(v -> {
            String sPhoneNumber = mNumberEditText.getText().toString().trim();

            // The keyboard is hidden before validation, so it closes even when the number is
            // rejected.
            KeyboardHelper.hideSoftKeyboard(getArchBaseActivity());

            if (checkCredential(sPhoneNumber.trim())) {
                // Removing earlier observers before adding one keeps repeated taps from stacking
                // observers that would each navigate. They are owned by the fragment, so they
                // outlive the view.
                mViewModel.getRegisterLiveData().removeObservers(this);
                // For a type other than 1 or 2, no request is sent and no observer is attached.
                switch (SessionState.getInstance().getOnBoardingType()) {
                    case 1:
                        mViewModel.postRegisterLine(sPhoneNumber);
                        mViewModel.getRegisterLiveData().observe(this, onBoardingRegisterResultDataResult -> {

                            if (onBoardingRegisterResultDataResult instanceof Success) {

                                if (onBoardingRegisterResultDataResult.getData() != null) {
                                    // For example, "3331234567" goes to OTP verification and
                                    // "0612345678" to fixed-line login. A line id with any other
                                    // first character leads nowhere and shows no error.
                                    if (onBoardingRegisterResultDataResult.getData().getLineId().startsWith("3"))
                                        mViewModel.goToOtpVerify();
                                    else if (onBoardingRegisterResultDataResult.getData().getLineId().startsWith("0"))
                                        mViewModel.goToFixLogin();
                                } else {
                                    // A Success without data is shown as the generic error.
                                    mViewModel.showError(getString(R.string.generic_error));
                                }

                            } else if (onBoardingRegisterResultDataResult instanceof Failure) {

                                mViewModel.postError(getContext(), onBoardingRegisterResultDataResult);

                            }

                        });
                        break;

                    case 2:
                        mViewModel.recoverUsernameStart(sPhoneNumber);
                        // The recovery request is answered on the same register LiveData, with the
                        // same routing by the line id's first digit.
                        mViewModel.getRegisterLiveData().observe(this, onBoardingRegisterResultDataResult -> {

                            if (onBoardingRegisterResultDataResult instanceof Success) {

                                if (onBoardingRegisterResultDataResult.getData() != null) {
                                    if (onBoardingRegisterResultDataResult.getData().getLineId().startsWith("3"))
                                        mViewModel.goToOtpVerify();
                                    else if (onBoardingRegisterResultDataResult.getData().getLineId().startsWith("0"))
                                        mViewModel.goToFixLogin();
                                } else {
                                    mViewModel.showError(getString(R.string.generic_error));
                                }


                            } else if (onBoardingRegisterResultDataResult instanceof Failure) {

                                mViewModel.postError(getContext(), onBoardingRegisterResultDataResult);
                            }

                        });
                        break;

                }
            }
        });
    }

    private void setLoginButtonStatus() {
        // An empty field is rejected before checkCredential is called.
        if (TextUtils.isEmpty(mNumberEditText.getText()) || !checkCredential(mNumberEditText.getText().toString())) {
            mSubmit.setEnabled(false);
            mSubmit.setAlpha(0.9f);
        } else {
            mSubmit.setEnabled(true);
            mSubmit.setAlpha(1);
        }
    }

    private boolean checkCredential(@NonNull String phoneNumber) {
        // The first character picks the validator: "3…" goes to isValidPhoneNumber and "0…" to
        // isValidFixPhoneNumber. Anything else, such as "+39…", is rejected. The button check
        // passes untrimmed text, so " 333…" with a leading space fails here and the button stays
        // disabled.
        if (phoneNumber.startsWith("3")) {
            if (!ValidationHelper.isValidPhoneNumber(phoneNumber)) {
                return false;
            }
        } else if (phoneNumber.startsWith("0")) {
            if (!ValidationHelper.isValidFixPhoneNumber(phoneNumber)) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }


}
