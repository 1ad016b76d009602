/*
 * Lets the user choose a password during onboarding. Both text fields drive a live check that
 * ticks or clears three indicator rows (length 8 to 21, both letter cases, a digit), and the
 * submit button is enabled only when all three pass and the two fields match. onViewCreated reads
 * the session username, looks up the views, sets the initial button state, attaches listeners and
 * then subscribes to the view model, in that order, because each step uses fields the earlier ones
 * filled. On submit the password goes to LoginViewModel.postRegisterPassword. A response with no
 * error stores the password in SessionState and moves on to email verification; any other response
 * swaps the description text for an error message.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;

import api.request.SessionState;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.LoginViewModel;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;

import javax.inject.Inject;

public class OnBoardingCreatePasswordFragment extends WindFragment {


    private static final String LOG_TAG = OnBoardingCreatePasswordFragment.class.getSimpleName();

    /**
     * Public and non-final because OnBoardingCreatePasswordFragment_MembersInjector writes it by
     * direct assignment.
     */
    @Inject
    public OnBoardingViewModelFactory mViewModelFactory;

    private LoginViewModel mViewModel;

    private EditText mPasswordEditText;
    private EditText mPasswordConfirmEditText;
    private AppCompatCheckBox mRememberMeCheckBox;
    private TextView mTooltipRemember;
    private TextInputLayout mPasswordConfirmTextInputLayout;
    private TextView checkCount;
    private TextView checkNumber;
    private TextView checkDoubleCase;
    private String mUser;
    private Button mSubmitPassword;
    private TextView mDescriptionEditText;

    public OnBoardingCreatePasswordFragment() {
        // Required empty public constructor
    }

    @Override
    protected void trackScreen() {

    }

    @Override
    protected void bindViewModel() {
        // The factory builds the LoginViewModel, which is scoped to this fragment, so it survives
        // configuration changes while the fragment lives.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LoginViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getOnBoardingFlowComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding_create_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once when the view is created, from the process-wide session singleton.
        mUser = SessionState.getInstance().getUsername();
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }

    private void findViews(@NonNull View view) {
        mPasswordEditText = view.findViewById(R.id.on_boarding_password_edit_text);
        mPasswordConfirmEditText = view.findViewById(R.id.on_boarding_confirm_password_edit_text);
        mPasswordConfirmTextInputLayout = view.findViewById(R.id.confirm_password_text_input_layout);
        mRememberMeCheckBox = view.findViewById(R.id.on_boarding_keep_logged_in_check_box);
        checkCount = view.findViewById(R.id.check_count);
        checkDoubleCase = view.findViewById(R.id.check_double_case);
        checkNumber = view.findViewById(R.id.check_number);
        mTooltipRemember = view.findViewById(R.id.on_boarding_insert_password_remember);
        mSubmitPassword = view.findViewById(R.id.on_boarding_login_button);
        mDescriptionEditText= view.findViewById(R.id.on_boarding_otp_description_textView);
    }

    private void setupViews() {
        // Runs with both fields empty, so every indicator starts unticked and the button starts
        // disabled at 0.9 alpha.
        setLoginButtonStatus();
        mTooltipRemember.setText(Html.fromHtml(getString(R.string.on_boarding_insert_password_remeberme)));
    }

    /**
     * Each check is stored in a local before the test, so all three run and refresh their
     * indicator icons on every call, even when an earlier one fails. Example: password "Abcdefg1"
     * with confirm "Abcdefg" passes all three rules, then fails the match, so the mismatch error
     * shows and the button stays disabled.
     */
    private void setLoginButtonStatus() {
        boolean checkCount = checkCount();
        boolean checkDoubleCase = checkDoubleCase();
        boolean checkHasNumber = checkHasNumber();

        // The mismatch error appears only once the password itself meets every rule, so the user
        // is not warned about matching while still typing a weak password.
        if (checkCount && checkDoubleCase && checkHasNumber) {
            if (!mPasswordEditText.getText().toString().equals(mPasswordConfirmEditText.getText().toString())) {
                mPasswordConfirmTextInputLayout.setError(getString(R.string.on_boarding_invalid_password_not_match));
                mSubmitPassword.setEnabled(false);
                mSubmitPassword.setAlpha(0.9f);
            } else {
                mPasswordConfirmTextInputLayout.setError("");
                mSubmitPassword.setEnabled(true);
                mSubmitPassword.setAlpha(1f);
            }
        } else {
            // Clears any mismatch error left from an earlier edit when the password drops back
            // below the rules.
            mPasswordConfirmTextInputLayout.setError("");
            mSubmitPassword.setEnabled(false);
            mSubmitPassword.setAlpha(0.9f);

        }
    }

    private boolean checkHasNumber() {
        // String.matches must match the whole string, hence the leading and trailing .*; any ASCII
        // digit in any position passes, as in "abc1def".
        if (mPasswordEditText.getText().toString().matches(".*[0-9].*")) {
            checkNumber.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_check_full), null, null, null);
            return true;
        } else {
            checkNumber.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_check_empy), null, null, null);
            return false;
        }
    }

    private boolean checkDoubleCase() {
        // Needs at least one ASCII uppercase and one ASCII lowercase letter. Accented letters such
        // as "É" satisfy neither pattern.
        if (mPasswordEditText.getText().toString().matches(".*[A-Z].*") && mPasswordEditText.getText().toString().matches(".*[a-z].*")) {
            checkDoubleCase.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_check_full), null, null, null);
            return true;
        } else {
            checkDoubleCase.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_check_empy), null, null, null);
            return false;
        }
    }

    private boolean checkCount() {
        // Both bounds are inclusive: "Passw0rd" (8 characters) passes, a 7 or 22 character string
        // fails, and an empty field fails.
        if (mPasswordEditText.getText().toString().length() < 8 || mPasswordEditText.getText().toString().length() > 21) {
            checkCount.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_check_empy), null, null, null);
            return false;
        } else {
            checkCount.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_check_full), null, null, null);
            return true;
        }
    }

    private void setupListeners() {
        // The remember-me tooltip shows only while the box is unchecked.
        mRememberMeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTooltipRemember.setVisibility(View.INVISIBLE);
                } else {
                    mTooltipRemember.setVisibility(View.VISIBLE);
                }
            }
        });

        // onTextChanged fires on every edit of either field, so the rule indicators and button
        // state always reflect the current text of both fields.
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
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

        mPasswordConfirmEditText.addTextChangedListener(new TextWatcher() {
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

        // The button can only be clicked when the fields match, but checkCredential compares them
        // again before anything is sent.
        mSubmitPassword.setOnClickListener(view -> {
            if (checkCredential()) {
                mViewModel.postRegisterPassword(mPasswordEditText.getText().toString());
            }
        });
    }

    /**
     * Clears earlier errors on both EditTexts first, so a passing check leaves no stale message. A
     * mismatch error is set on the confirm EditText itself, not on its TextInputLayout as
     * setLoginButtonStatus does.
     */
    private boolean checkCredential() {
        mPasswordEditText.setError(null);
        mPasswordConfirmEditText.setError(null);
        if (!mPasswordEditText.getText().toString().equals(mPasswordConfirmEditText.getText().toString())) {
            mPasswordConfirmEditText.setError(getString(R.string.on_boarding_invalid_password_not_match));
            return false;
        }
        return true;
    }


    private void setupObservers() {
        // Tied to the view lifecycle owner, so the observer is dropped when the view is destroyed
        // and added again on the next onViewCreated. The password is read from the field again
        // when the response arrives, not when it was sent.
        mViewModel.getRegisterLiveData().observe(getViewLifecycleOwner(), mOtpResponse -> {
            if (mOtpResponse.getError() == null) {
                SessionState.getInstance().setPassword(mPasswordEditText.getText().toString());
                mViewModel.goToVerifyEmail();
            } else {
                // On failure the screen stays put, and only the description text changes to the
                // error message.
                mDescriptionEditText.setText(R.string.on_boarding_insert_password_error);
            }
        });


    }
}
