/*
 * Screen where the user enters an e-mail address for registration. The submit button is enabled
 * whenever the field is non-empty. A tap validates the trimmed text with checkCredential, which
 * sets an inline error and stops if the address is blank or rejected by ValidationHelper, and
 * otherwise posts it through LoginViewModel. The register LiveData then routes the reply. Success
 * stores the returned e-mail as the username and moves to password creation. ERR-REG-04 records
 * the typed text and the code in SessionState and moves to the already-used screen. Any other
 * Failure goes to postError.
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

import javax.inject.Inject;

public class OnBoardingInsertEmailFragment extends WindFragment {

    private static final String LOG_TAG = "OnBoardingInsertEmailFragment";

    private LoginViewModel mViewModel;
    @Inject
    public OnBoardingViewModelFactory mViewModelFactory;

    private EditText mEmailEditText;
    private Button mSubmitPassword;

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
        return inflater.inflate(R.layout.fragment_on_boarding_insert_email, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }

    @Override
    protected void trackScreen() {

    }

    private void findViews(@NonNull View view) {
        mEmailEditText = view.findViewById(R.id.on_boarding_usr_edit_text);
        mSubmitPassword = view.findViewById(R.id.on_boarding_login_button);
    }

    private void setupViews() {
        // An empty field starts the button disabled.
        setLoginButtonStatus();
    }

    private void setupListeners() {

        mEmailEditText.addTextChangedListener(new TextWatcher() {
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

        mSubmitPassword.setOnClickListener(v -> {
            // Trimming matters here: "   " is non-empty, so the button is enabled, but it is blank
            // after trimming, so checkCredential shows the error and nothing is sent.
            if (checkCredential(mEmailEditText.getText().toString().trim())) {

                mViewModel.postRegisterEmail(mEmailEditText.getText().toString().trim());

            }
        });
    }



    private void setupObservers() {
        // Registered once per view, with the view lifecycle as owner, so it is dropped along with
        // the view.
        mViewModel.getRegisterLiveData().observe(getViewLifecycleOwner(), onBoardingResult -> {
            if (onBoardingResult instanceof Success) {

                // The e-mail of the result is stored as the username before navigating away from this screen.
                SessionState.getInstance().setUsername(onBoardingResult.getData().getEmail());
                mViewModel.goToCreatePassword();

            } else if (onBoardingResult instanceof Failure) {

                if ("ERR-REG-04".equals(onBoardingResult.getError().getCode())) {
                    mViewModel.trackRegisterMailRegister();
                    SessionState.getInstance().setSid(mEmailEditText.getText().toString());
                    SessionState.getInstance().setErrorCode(onBoardingResult.getError().getCode());
                    mViewModel.goToEmailAlreadyUsed();
                    mViewModel.postError(getContext(), onBoardingResult, true);
                } else {
                    mViewModel.postError(getContext(), onBoardingResult);

                }

            }

        });


    }

    private void setLoginButtonStatus() {
        // Only emptiness is checked here; the address format is checked at tap time by
        // checkCredential.
        if (TextUtils.isEmpty(mEmailEditText.getText())) {
            mSubmitPassword.setEnabled(false);
            mSubmitPassword.setAlpha(0.9f);
        } else {
            mSubmitPassword.setEnabled(true);
            mSubmitPassword.setAlpha(1);
        }
    }

    private boolean checkCredential(@NonNull String email) {

        // Clears any earlier message first, so an address that now passes leaves no stale error.
        mEmailEditText.setError(null);

        // The blank case gets the same message as a malformed address.
        if (TextUtils.isEmpty(email)) {
            mEmailEditText.setError(getString(R.string.on_boarding_register_error_mail));
            return false;
        }

        if (!ValidationHelper.isValidMailAddress(email)){
            mEmailEditText.setError(getString(R.string.on_boarding_register_error_mail));
            return false;
        }

        return true;
    }
}
