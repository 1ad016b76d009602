/*
 * Shows the password step of the onboarding flow, with an extra fiscal-code field for one
 * onboarding type. The onboarding type in SessionState decides which fields are visible, which
 * title is shown and which view-model call the button makes: login with the stored username,
 * account recovery with password and fiscal code, or registration with the stored line id. Two
 * LiveData streams are observed for the view's lifetime, one for registration results and one for
 * recovery checks. The recovery failure dialog can reset the session and switch the flow to
 * registration or to login.
 */
package app.onboarding2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import api.request.RegistrationResponse;
import api.request.SessionState;

import app.dialog.WindDialog;
import app.log.AppLog;
import app.textkeys.Validators;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;

public class OnBoardingInsertPasswordFragment extends ViewModelFragment {

    public Button loginButton;
    public EditText cdfEditText;
    public EditText clientEditText;
    public LinearLayout cdfContainer;
    public TextView loginTitleTextView;
    public View infoLayout;
    public TextInputLayout cdfTextInputLayout;
    public TextInputLayout clientTextInputLayout;
    public TextView fixSubtitleTextView;
    public static final String TAG = "OnBoardingInsertPasswordFragment";

    @Override
    public void initFragment() {

    }

    @Override
    public void onInputChanged() {
        // the fiscal code is only required for onboarding type 2
        if (isPasswordValid() && (Validators.isValidFiscalCode(cdfEditText.getText().toString()) || SessionState.getInstance().getOnBoardingType() != 2)) {
            loginButton.setEnabled(true);
            loginButton.setAlpha(1.0f);
        } else {
            loginButton.setEnabled(false);
            loginButton.setAlpha(0.9f);
        }
    }

    public final boolean isPasswordValid() {
        // matches needs the whole text to match, so the surrounding .* turn this into "contains at
        // least one digit": "pass1" passes, while "password" and an empty field fail.
        return clientEditText.getText().toString().matches(".*[0-9].*");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding_fix, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews must come first, because updateViewsForType calls onInputChanged, which reads
        // the bound edit texts and button.
        bindViews(view);
        updateViewsForType();
        setupListeners();
        observeViewModel();
    }

    public final void bindViews(@NonNull final View rootView) {

        cdfContainer = rootView.findViewById(R.id.cdf_text_input_container);
        cdfEditText =  rootView.findViewById(R.id.on_boarding_cdf_edit_text);
        clientEditText =  rootView.findViewById(R.id.on_boarding_client_edit_text);
        loginButton =  rootView.findViewById(R.id.on_boarding_login_button);
        loginTitleTextView = rootView.findViewById(R.id.login_title_text_view);
        infoLayout = rootView.findViewById(R.id.info_layout);
        cdfTextInputLayout = rootView.findViewById(R.id.cdf_text_input_layout);
        clientTextInputLayout = rootView.findViewById(R.id.client_text_input_layout);
        fixSubtitleTextView = rootView.findViewById(R.id.on_boarding_fix_subtitle_textView);
    }

    public final void setupListeners() {
        // The password field's end icon toggles the info panel.
        clientTextInputLayout.setEndIconOnClickListener(this::toggleInfoLayout);
        watchText(clientEditText);
        watchText(cdfEditText);
        loginButton.setOnClickListener(this::onLoginClicked);
    }

    public final void observeViewModel() {
        // Both observers use the view lifecycle owner, so they are removed with the view and added
        // again by the next onViewCreated.
        viewModel.getRegistrationResult().observe(getViewLifecycleOwner(), this::handleLoginResult);
        viewModel.getCheckResultLiveData().observe(getViewLifecycleOwner(), this::handleCheckResult);
    }

    private void toggleInfoLayout(View view) {
        // Only GONE opens the panel; VISIBLE or INVISIBLE both close it. The icon switches between
        // its full and outlined forms to match.
        if (infoLayout.getVisibility() == View.GONE) {
            infoLayout.setVisibility(View.VISIBLE);
            clientTextInputLayout.setEndIconDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_info_full));
        } else {
            infoLayout.setVisibility(View.GONE);
            clientTextInputLayout.setEndIconDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_info_outiline));
        }
    }

    private void onLoginClicked(View view) {

        // Type 0 logs in, type 2 checks the recovery data and type 1 registers with the line id
        // stored in SessionState. Any other type makes the click do nothing.
        switch (SessionState.getInstance().getOnBoardingType()) {
            case 0:
                startLogin(SessionState.getInstance().getUsername(), clientEditText.getText().toString());
                break;
            case 2:
                viewModel.verifyHomeRecover(clientEditText.getText().toString(), cdfEditText.getText().toString());
                break;

            case 1:
                viewModel.registerUser(clientEditText.getText().toString(), SessionState.getInstance().getLineId());
                break;
        }
    }

    public final void startLogin(@NonNull String username, @NonNull String password) {
        // The error observer below is attached with the fragment itself as owner, and the fragment
        // outlives its view. Observers under that owner are removed before each login so that one
        // handler remains across repeated clicks.
        viewModel.getLoginFinished().removeObservers(this);
        viewModel.getLoginError().removeObservers(this);

        // The request is sent before the observers are attached, so a value the LiveData already
        // holds reaches them as soon as they attach.
        viewModel.loginWithLineId(username, password);

        viewModel.getLoginFinished()
                .observe(getViewLifecycleOwner(), OnBoardingInsertPasswordFragment::logLoginFinish);

        viewModel.getLoginError()
                .observe(this, this::showRegistrationError);
    }

    /**
     * Logga il completamento del login
     */
    public static void logLoginFinish(String loginFinish) {
        // The argument is not used, and every finished login writes the same warning.
        AppLog.logWarning(TAG, "login finish");
    }

    public final void updateViewsForType() {
        // The button state is set before the switch, so it does not depend on which fields become
        // visible.
        onInputChanged();
        switch (SessionState.getInstance().getOnBoardingType()) {
            case 2:
                cdfContainer.setVisibility(View.VISIBLE);
                loginTitleTextView.setText(getString(R.string.on_boarding_retrive_email_titile));
                break;

            case 1:
                cdfContainer.setVisibility(View.GONE);
                loginTitleTextView.setText(getString(R.string.on_boarding_create_account_titile));
                break;

            // Type 0 keeps the layout's title, and types outside 0 to 2 change nothing.
            case 0:
                cdfContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A null result is ignored. With no error, the registration is tracked as done and the flow
     * moves to the e-mail step. ERR-REG-05 stores the returned usernames and the error code, then
     * moves to the e-mail-already-used screen. Any other error is tracked as failed and shows the
     * generic message.
     */
    private void handleLoginResult(Resource2<RegistrationResponse> result) {
        if (result != null) {
            if (result.getError() == null) {
                viewModel.trackRegisterFixResult(true);
                viewModel.onRegistrationCompleted();
            } else {
                if ("ERR-REG-05".equals(result.getError().getErrorCode())) {
                    viewModel.onAlreadyRegistered();
                    // This branch reads data from a result that carries an error, so it relies on
                    // getData() being non-null here.
                    SessionState.getInstance().setUsernames(result.getData().component5());
                    SessionState.getInstance().setErrorCode(result.getError().getErrorCode());
                    viewModel.navigateToOtp();
                } else {
                    viewModel.trackRegisterFixResult(false);
                    viewModel.showErrorMessage(getString(R.string.generic_error));
                }
            }
        }
    }

    /**
     * On Success, the e-mails found are offered. On Failure, the text for ERR-CHECK-08 is used,
     * falling back to the generic error when that lookup is empty.
     */
    private void handleCheckResult(Resource2 result) {
        if (result instanceof Success) {
            viewModel.setEmailList(((RegistrationResponse) result.getData()).getEmails());
        } else if (result instanceof Failure) {
            String errorMessage = viewModel.getErrorMessage("ERR-CHECK-08");

            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = getString(R.string.generic_error);
            }
            // The line id is read before the dialog opens, because both dialog actions call
            // resetInstance. onCancel uses this saved value to request the OTP and then to restore
            // it as both line id and username.
            String lineId = SessionState.getInstance().getLineId();
            // The confirm button carries the sign-up label and the cancel button carries the
            // sign-in label.
            viewModel.postErrorMessage(getContext(), errorMessage, result, getString(R.string.on_boarding_retrive_email_button_sign_up), getString(R.string.on_boarding_retrive_email_button_sign_in), new WindDialog.OnDialogActionListener() {
                @Override
                public void onConfirm(final boolean checkBoxValue, final String editTextValue) {
                    // Confirm restarts the session as type 1 (registration) and opens the
                    // registration again from the number.
                    SessionState.getInstance().resetInstance();
                    SessionState.getInstance().setOnBoardingType(1);
                    viewModel.restartCreateAccount();
                }

                @Override
                public void onCancel(final boolean checkBoxValue, final String editTextValue) {
                    // The OTP request is made before the reset, and the session is then rebuilt as
                    // type 0 around the saved line id.
                    viewModel.requestOtp(lineId);

                    SessionState.getInstance().resetInstance();
                    SessionState.getInstance().setOnBoardingType(0);

                    SessionState.getInstance().setLineId(lineId);
                    SessionState.getInstance().setUsername(lineId);

                    // Only the title is updated on screen; field visibility is left unchanged.
                    loginTitleTextView.setText(getString(R.string.on_boarding_login_titile));
                }

            });
        }

    }

    private void showRegistrationError(final Failure<RegistrationResponse> failure) {
        // A null failure is ignored and shows nothing.
        if (failure != null) {
            viewModel.postError(getContext(), failure);
        }
    }
}
