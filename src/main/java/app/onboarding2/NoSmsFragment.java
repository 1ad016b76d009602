/*
 * Takes a contract code from the user and sends it with the request that SessionState's onboarding
 * type selects: registration, email retrieval or PUK login. The continue button is enabled only
 * for a non-empty code that passes Validators.isValidShortNumber. Results come back through
 * view-model LiveData observed in observeViewModel. Registration results move the flow on or, on
 * ERR-REG-05, store the known usernames and go to OTP. Sign-in results either set the email list
 * or, on ERR-CHECK-08, offer a choice between registering and logging in with the line id. Other
 * failures are passed to viewModel.postError.
 */
package app.onboarding2;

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
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import api.request.SessionState;
import api.request.RegistrationResponse;

import app.log.AppLog;

import app.textkeys.Validators;

import app.dialog.WindDialog;

import it.wind.valvoNix.R;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

public class NoSmsFragment extends ViewModelFragment {

    public static final String TAG = "OnBoardingNoSMSFragment";
    public EditText contractEdit;
    public TextInputLayout contractLayout;
    public Button continueButton;
    public TextView titleText;
    public TextView subtitleText;
    public View infoLayout;

    /**
     * Toggles the info panel; the end icon switches between filled and outline to follow whether
     * the panel is shown.
     */
    private void onInfoIconClicked(View view) {
        if (infoLayout.getVisibility() == View.GONE) {
            infoLayout.setVisibility(View.VISIBLE);
            contractLayout.setEndIconDrawable(/* show icon */ ContextCompat.getDrawable(
                   requireContext(), R.drawable.ic_info_full));
        } else {
            infoLayout.setVisibility(View.GONE);
            contractLayout.setEndIconDrawable(/* hide icon */ ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_info_outiline));
        }
    }

    /**
     * Only logs; submitContract attaches it to the login-finished event in place of onSignInDone.
     */
    public static void onLoginFinished(String data) {
        AppLog.logWarning(TAG, "login finish");
    }

    /**
     * Removing observers before observing keeps a single login-finished observer however many
     * times continue is pressed; otherwise each click would add another.
     */
    private void submitContract(View view) {
        viewModel.getLoginFinished().removeObservers(this);
        // The onboarding type decides which request is sent with the contract code
        switch (SessionState.getInstance().getOnBoardingType()) {
            case 1:
                viewModel.registerWithContract(contractEdit.getText().toString());
                break;
            case 2:
                viewModel.retrieveEmailWithContract(contractEdit.getText().toString());
                break;
            case 0:
                viewModel.loginWithPuk(SessionState
                        .getInstance().getUsername(), contractEdit.getText()
                        .toString());
                break;
        }

        // For any type other than 0, 1 or 2, no request is sent, yet this observer is still
        // attached.
        viewModel.getLoginFinished().observe(this, o -> onLoginFinished(o));
    }

    /**
     * Only logs; it is the login-finished observer that observeViewModel sets, until a submit
     * replaces it.
     */
    public static void onSignInDone(String data2) {
        AppLog.logWarning(TAG, "login finish");
    }

    /**
     * Success records a positive PUK registration result and completes registration. A failure
     * with ERR-REG-05 is treated as an existing account: the response's usernames and the code go
     * into SessionState, where EmailAlreadyUsedFragment reads them, then the error is marked
     * handled and posted, and the flow moves to OTP. Any other failure records a negative result
     * and is posted. Results that are neither Success nor Failure are ignored.
     */
    private void handleRegisterResult(Resource2 result) {
        if (result instanceof Success) {
            viewModel.trackRegisterPukResult(true);
            viewModel.onRegistrationCompleted();
        } else if (result instanceof Failure) {
            if (result.getError() != null && "ERR-REG-05".equals(result.getError().getCode())) {

                viewModel.onAlreadyRegistered();
                // Relies on the failure still carrying a RegistrationResponse as its data.
                SessionState.getInstance().setUsernames(((RegistrationResponse ) result.getData()).getUsernames());
                SessionState.getInstance().setErrorCode(
                        result.getError().getCode());
                result.getError().setHandled(true);
                viewModel.postError(
                        getContext(), result);
                viewModel.navigateToOtp();


            } else {
                viewModel.trackRegisterPukResult(false);
                viewModel.postError(
                        getContext(), result);
            }
        }
    }

    /**
     * Success hands the response's emails to the view model. For ERR-CHECK-08, a dialog offers
     * sign-up or sign-in, using the view model's message, or the generic error when that message
     * is empty. Any other failure is posted as is.
     */
    private void handleSignInResult(Resource2 result) {
        if (result instanceof Success) {
            viewModel.setEmailList(
                    ((RegistrationResponse) result.getData()).getEmails());
        } else if (result instanceof Failure) {
            if (result.getError() != null && result.getError().getCode() != null && result.getError().getCode().equals("ERR-CHECK-08")) {
                String message = viewModel.getErrorMessage("ERR-CHECK-08");
                if (TextUtils.isEmpty(message)) {
                    message = getString(R.string.generic_error);
                }

                // Read before the dialog, so the line id is still at hand after onCancel calls
                // resetInstance; it is written back as both the line id and the username.
                String lineId = SessionState.getInstance().getLineId();

                viewModel.postErrorMessage(getContext(),
                        message, result, getString(R.string.on_boarding_retrive_email_button_sign_up),
                        getString(R.string.on_boarding_retrive_email_button_sign_in),
                        new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean checkBoxValue, @Nullable String textFieldValue) {
                        // Sign-up starts a fresh session as type 1, the type for which
                        // submitContract calls registerWithContract.
                        SessionState.getInstance().resetInstance();
                        SessionState.getInstance().setOnBoardingType(1);
                        viewModel.goToRegistration();
                    }

                    @Override
                    public void onCancel(boolean checkBoxValue, @Nullable String textFieldValue) {
                        // The OTP is requested before the session is reset. The session is then
                        // rebuilt as type 0, the type for which submitContract calls loginWithPuk.
                        viewModel.requestOtp(lineId);
                        SessionState.getInstance().resetInstance();
                        SessionState.getInstance().setOnBoardingType(0);
                        SessionState.getInstance().setLineId(lineId);
                        SessionState.getInstance().setUsername(lineId);
                        viewModel.restartLogin();
                    }
                }
                );
            } else {
                viewModel.postError(
                        getContext(), result);
            }
        }
    }

    @Override
    public void onInputChanged() {
        // Example: an empty field disables continue without calling the validator, and any text
        // the validator rejects also leaves it disabled at 0.9 alpha.
        if (!TextUtils.isEmpty(contractEdit.getText())
                && Validators.isValidShortNumber(
                        contractEdit.getText().toString())) {

            continueButton.setEnabled(true);
            continueButton.setAlpha(1.0f);
        } else {
            continueButton.setEnabled(false);
            continueButton.setAlpha(0.9f);
        }
    }

    @Override
    public void initFragment() {

    }

    public final void bindViews(@NonNull View view) {
        contractEdit = view.findViewById(R.id.on_boarding_contract_edit_text);
        titleText = view.findViewById(R.id.login_title_text_view);
        subtitleText = view.findViewById(R.id.on_boarding_fix_subtitle_textView);
        continueButton = view.findViewById(R.id.on_boarding_login_button);
        infoLayout = view.findViewById(R.id.info_layout);
        contractLayout = view.findViewById(R.id.contract_text_input_layout);
    }

    public final void setListeners() {
        contractLayout.setEndIconOnClickListener(this::onInfoIconClicked);
        watchText(contractEdit);
        continueButton.setOnClickListener(this::submitContract);
    }


    public final void observeViewModel() {
        // Observers are removed before being added again, so a re-created view does not handle
        // each result twice. All these observers use the fragment itself as lifecycle owner.
        viewModel.getLoginError().removeObservers(this);
        viewModel.getLoginFinished().removeObservers(this);
        viewModel.getRegistrationResult().removeObservers(this);
        viewModel.getSignInResult().removeObservers(this);

        viewModel.getLoginFinished().observe(this, o -> onSignInDone(o));
        viewModel.getLoginError().observe(this, this::showError);
        viewModel.getRegistrationResult().observe(this, this::handleRegisterResult);
        viewModel.getSignInResult().observe(this, this::handleSignInResult);
    }


    /**
     * Types 1 and 2 get their own title, and other types keep the layout's title. onInputChanged
     * first sets the button to match the initial text.
     */
    public final void updateTitle() {
        onInputChanged();
        switch (SessionState.getInstance().getOnBoardingType()) {
            case 1:
                titleText.setText(getString(R.string.on_boarding_create_account_titile));
                break;
            case 2:
                titleText.setText(getString(R.string.on_boarding_retrive_email_titile));
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews must come first, because every later step reads the bound views.
        bindViews(view);
        updateTitle();
        setListeners();
        observeViewModel();
    }

    /**
     * Null failures are ignored.
     */
    private void showError(Failure failure) {
        if (failure != null) {
            viewModel.postError(getContext(),
                    failure);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding_nosms, container, false);
    }
}
