/*
 * Shows a phone-number field for the onboarding flow and sends the number to the shared view
 * model. The button is enabled only for a number that passes isNumberValid, where the first digit
 * picks a mobile or landline validator. On click, the onboarding type stored in SessionState
 * chooses between a local navigation, a phone login or a phone registration. The matching result
 * handler is attached to the registration result LiveData only at that point, so no result is
 * handled before a request is made.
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

import api.request.RegistrationResponse;
import api.request.SessionState;

import app.textkeys.Validators;
import app.util2.KeyboardUtils;
import app.twofactor.SmsRetrieverManager;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;

public class OnBoardingInsertNumberFragment extends ViewModelFragment {

    public EditText usrEditText;
    public Button loginButton;
    public TextView loginTitleTextView;
    public static final String TAG = "OnBoardingInsertNumberF";

    @Override
    public void initFragment() {
    }

    @Override
    public void onInputChanged() {
        // isNumberValid already rejects empty text, so the empty check only saves the validator
        // call.
        if (TextUtils.isEmpty(usrEditText.getText()) || !isNumberValid(usrEditText.getText().toString())) {
            loginButton.setEnabled(false);
            loginButton.setAlpha(0.9f);
        } else {
            loginButton.setEnabled(true);
            loginButton.setAlpha(1.0f);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding_insert_number, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        updateTitle();
        setupListeners();
    }

    public final void bindViews(@NonNull final View rootView) {
        usrEditText = rootView.findViewById(R.id.on_boarding_usr_edit_text);
        loginButton = rootView.findViewById(R.id.on_boarding_login_button);
        loginTitleTextView = rootView.findViewById(R.id.login_title_text_view);
    }

    public final void setupListeners() {
        watchText(usrEditText);

        loginButton.setOnClickListener(this::onNextClicked);
    }

    public final void updateTitle() {
        // Types other than 1 and 2 keep the title from the layout.
        switch (SessionState.getInstance().getOnBoardingType()) {
            case 2:
                loginTitleTextView.setText(getString(R.string.on_boarding_retrive_email_titile));
                break;

            case 1:
                loginTitleTextView.setText(getString(R.string.on_boarding_create_account_titile));
                break;
        }

        // Sets the button state once the view is bound, before any text change.
        onInputChanged();
    }

    private void onNextClicked(@NonNull final View v) {
        final String loginId = usrEditText.getText().toString().trim();
        KeyboardUtils.hideKeyboard(getArchActivity());

        new StringBuilder().append("setupListeners: onBoardingType = ").append(SessionState.getInstance().getOnBoardingType());
        if(isNumberValid(loginId.trim())) {
            // isNumberValid has passed, so loginId starts with "0" or "3" and in type 1 one of the
            // two branches below always runs. Types other than 1 and 2 do nothing.
            switch (SessionState.getInstance().getOnBoardingType()) {
                case 1:
                    // register
                    if (loginId.startsWith("0")) {
                        // A landline number sends no request here: it is stored as the line id and
                        // the flow moves straight to login.
                        SessionState.getInstance().setLineId(loginId);
                        viewModel.navigateToLogin();
                    } else if(loginId.startsWith("3")){
                        SmsRetrieverManager.INSTANCE.startRetriever(getArchActivity(), true);
                        // Clearing the value first matters because LiveData hands its current
                        // value to a newly attached observer. The handler then receives null,
                        // which matches neither Success nor Failure and is ignored, instead of
                        // receiving a result from an earlier request.
                        viewModel.getRegistrationResult().setValue(null);
                        viewModel.submitPhoneLogin(loginId);
                        // Removing all observers tied to the view owner before observing keeps a
                        // single handler attached after repeated clicks.
                        viewModel.getRegistrationResult().removeObservers(getViewLifecycleOwner());
                        viewModel.getRegistrationResult().observe(getViewLifecycleOwner(), this::handleNumberResult);
                    }
                    break;
                case 2:
                    // retrive username
                    SmsRetrieverManager.INSTANCE.startRetriever(getArchActivity(), true);
                    viewModel.getRegistrationResult().setValue(null);
                    viewModel.submitPhoneRegistration(loginId);
                    viewModel.getRegistrationResult().removeObservers(getViewLifecycleOwner());
                    viewModel.getRegistrationResult().observe(getViewLifecycleOwner(), this::handleNumberResultAlt);
                    break;
            }
        }
    }

    /**
     * Same routing as handleNumberResult, used for type 2. The response's seventh component is
     * checked by its first character: "3" leads to the OTP step and "0" to login, while any other
     * prefix does nothing. A Success without data shows the generic error.
     */
    private void handleNumberResultAlt(Resource2<RegistrationResponse> result) {
        if (result instanceof Success) {
            if (result.getData() != null) {
                if (result.getData().component7().startsWith("3")) {
                    viewModel.goToOtp();
                } else if (result.getData().component7().startsWith("0")) {
                    viewModel.navigateToLogin();
                }
            } else {
                viewModel.showErrorMessage(getString(R.string.generic_error));
            }
        } else if (result instanceof Failure) {
            viewModel.postError(getContext(), result);
        }
    }

    private void handleNumberResult(Resource2<RegistrationResponse> result) {
        if (result instanceof Success) {
            if (result.getData() != null) {
                if (result.getData().component7().startsWith("3")) {
                    viewModel.goToOtp();
                } else if (result.getData().component7().startsWith("0")) {
                    viewModel.navigateToLogin();
                }
            } else {
                viewModel.showErrorMessage(getString(R.string.generic_error));
            }
        } else if (result instanceof Failure) {
            viewModel.postError(getContext(), result);
        }
    }

    /**
     * The first character picks the check: "3" uses the mobile validator and "0" the landline one.
     * Anything else, including an empty string, is invalid.
     */
    public final boolean isNumberValid(@NonNull final String number) {
        if (number.startsWith("3")) {
            // mobile
            if (!Validators.isValidMobilePhone(number)) {
                return false;
            }
        } else if (number.startsWith("0")) {
            // landline
            if (!Validators.isValidLandlinePhone(number)) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }
}
