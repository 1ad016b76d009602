/*
 * Shows an e-mail field and a next button for the onboarding flow. Typing keeps the button enabled
 * only while the field has text. A click validates the trimmed text and hands it to the shared
 * view model. The view model's registration result LiveData is observed for the view's lifetime
 * and sends success, the ERR-REG-04 code and other failures to different navigation or error
 * calls. onViewCreated binds the views first because every later step reads the bound fields.
 */
package app.onboarding2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.request.RegistrationResponse;
import api.request.SessionState;

import app.textkeys.Validators;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;

public class OnBoardingInsertEmailFragment extends ViewModelFragment {

    public EditText usrEditText;
    public Button loginButton;
    public static final String TAG = "OnBoardingInsertEmailFragment";

    @Override
    public void initFragment() {
    }

    @Override
    public void onInputChanged() {
        // An empty field disables the button and dims it to 0.9 alpha. Any text at all enables it,
        // and the format check is left to the click.
        if (TextUtils.isEmpty(usrEditText.getText())) {
            loginButton.setEnabled(false);
            loginButton.setAlpha(0.9f);
        } else{
            loginButton.setEnabled(true);
            loginButton.setAlpha(1.0f);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding_insert_email, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        // Runs onInputChanged once so the button matches the field's text before the first edit.
        initButtonState();
        setupListeners();
        observeViewModel();
    }

    public final void initButtonState() {
        onInputChanged();
    }

    public final void bindViews(@NonNull final View rootView) {
        usrEditText = rootView.findViewById(R.id.on_boarding_usr_edit_text);
        loginButton = rootView.findViewById(R.id.on_boarding_login_button);
    }

    public final void setupListeners() {
        watchText(usrEditText);

        loginButton.setOnClickListener(this::onNextClicked);
    }

    public final void observeViewModel() {
        // The observer is registered with the view lifecycle owner, so it is dropped when the view
        // is destroyed and attached again on the next onViewCreated.
        viewModel.getRegistrationResult().observe(getViewLifecycleOwner(), this::handleEmailResult);
    }

    private void onNextClicked(@NonNull final View v) {
        if (isEmailValid(this.usrEditText.getText().toString().trim())) {
            viewModel.submitEmail(this.usrEditText.getText().toString().trim());
        }
    }

    /**
     * On Success, the response's username is stored before moving to the password-creation
     * screen. On ERR-REG-04, the field text is stored as the email and the flow moves to the
     * e-mail-already-used screen before the
     * failure with action is shown. Other failures only show the message.
     */
    private void handleEmailResult(Resource2<RegistrationResponse> result) {
        if (result instanceof Success) {
            SessionState.getInstance().setUsername(result.getData().component3());
            viewModel.navigateToEmailSent();
        } else if (result instanceof Failure) {
            if ("ERR-REG-04".equals(result.getError().getErrorCode())) {
                viewModel.trackRegisterEmailAlreadyRegistered();
                SessionState.getInstance().setSid(usrEditText.getText().toString());
                SessionState.getInstance().setErrorCode(result.getError().getErrorCode());
                viewModel.navigateToOtp();
                viewModel.postErrorAndRemove(getContext(), result, true);
            } else {
                viewModel.postError(getContext(), result);
            }
        }
    }

    /**
     * Controlla la validità dell'email inserita
     *
     * @param email stringa da controllare
     * @return true se è un formato email valido
     */
    public final boolean isEmailValid(@NonNull final String email) {
        // Clearing the error first lets a later valid entry remove a message left by an earlier
        // failed check.
        usrEditText.setError(null);
        // Empty text is rejected before the validator runs, and both failures show the same error
        // string.
        if (TextUtils.isEmpty(email)) {
            usrEditText.setError(getString(R.string.on_boarding_register_error_mail));
            return false;
        } else if (!Validators.isValidMail(email)) {
            usrEditText.setError(getString(R.string.on_boarding_register_error_mail));
            return false;
        }

        return true;
    }
}
