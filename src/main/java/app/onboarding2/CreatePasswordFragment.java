/*
 * Drives the onboarding step where the user creates a password. The password is checked against
 * four rules, each shown with its own check icon, and the login button is enabled only when all
 * four pass and the confirmation matches. onViewCreated binds the views, sets the initial check
 * state, attaches listeners and then observes the view model's registration result, in that order,
 * because every later step uses the bound fields. Clicking login sends the password through
 * viewModel.changePassword. A result without an error stores the password in SessionState and
 * moves on; any other result shows an error text.
 */
package app.onboarding2;

import android.os.Bundle;
import android.text.Editable;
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
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textfield.TextInputLayout;

import app.textkeys.Validators;

import app.util.ExtensionsKt;

import app.util.ViewUtilsKt;

import api.request.SessionState;

import it.wind.valvoNix.R;

import firebase.Resource2;

public class CreatePasswordFragment extends ViewModelFragment {

    public EditText passwordEdit;
    public EditText confirmPasswordEdit;
    public TextInputLayout confirmPasswordLayout;
    public AppCompatCheckBox keepLoggedInCheckBox;
    public TextView countCheckText;
    public TextView doubleCaseCheckText;
    public TextView numberCheckText;
    public TextView specialCharCheckText;
    public TextView rememberHintText;
    public Button loginButton;
    /**
     * Receives the error message when changing the password fails; it is bound from the
     * on_boarding_otp_description_textView id.
     */
    public TextView passwordErrorText;

    /**
     * Shows the remember hint only while keep-logged-in is unchecked. INVISIBLE rather than GONE
     * keeps the hint's space in the layout, so nothing shifts when it toggles.
     */
    private void toggleRememberHint(CompoundButton checkBox, boolean checked) {
        if (checked) {
            rememberHintText.setVisibility(View.INVISIBLE);
        } else {
            rememberHintText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The button is enabled only on a match, but the check is repeated here. On a mismatch it
     * marks the confirm field itself and sends nothing.
     */
    private void onLoginClicked(View view) {
        if (isPasswordMatching()) {
            viewModel.changePassword(passwordEdit.getText().toString());
        }
    }

    /**
     * A result counts as success when it carries no error. The password is read again from the
     * field and stored in SessionState before completePasswordCreation is called.
     */
    private void handleRegisterResult(Resource2 result) {
        if (result.getError() == null) {
            SessionState.getInstance().setPassword(passwordEdit.getText().toString());
            viewModel.completePasswordCreation();

        } else {
            passwordErrorText.setText(R.string.on_boarding_insert_password_error);
        }
    }


    /**
     * Recomputes the four rule icons from the password on every change. The confirmation is
     * compared only when all four rules pass: a mismatch sets the layout error and disables login,
     * and a match clears it and enables login. If any rule fails, the error is cleared and login
     * stays disabled.
     */
    @Override
    public void onInputChanged() {
        String password = passwordEdit.getText().toString();

        boolean hasCount = Validators.hasValidPasswordLength(password);
        ViewUtilsKt.setDefaultCheckIcon(countCheckText, hasCount);

        boolean hasDouble = Validators.hasUpperAndLowerCase(password);
        ViewUtilsKt.setDefaultCheckIcon(doubleCaseCheckText, hasDouble);

        boolean hasNumber = Validators.hasDigit(password);
        ViewUtilsKt.setDefaultCheckIcon(numberCheckText, hasNumber);

        boolean hasSpecial = Validators.hasSpecialCharacter(password);
        ViewUtilsKt.setDefaultCheckIcon(specialCharCheckText, hasSpecial);

        if (hasCount && hasDouble && hasNumber && hasSpecial) {
            // Example: a password that meets every rule with an empty confirmation gives a
            // mismatch error and a disabled button. Typing the same text into the confirmation
            // clears the error and enables the button.
            if (!password.equals(confirmPasswordEdit.getText().toString())) {
                confirmPasswordLayout.setError(getString(R.string.on_boarding_invalid_password_not_match));
                ExtensionsKt.setEnabledAndAlpha(loginButton, false, false);
            } else {
                confirmPasswordLayout.setError("");
                ExtensionsKt.setEnabledAndAlpha(loginButton, true, false);
            }
        } else {
            confirmPasswordLayout.setError("");
            ExtensionsKt.setEnabledAndAlpha(loginButton, false, false);
        }
    }

    /**
     * Clears old errors on both fields first, so a mismatch that has been fixed leaves no stale
     * message. The error is set on the confirm EditText, not on its layout as onInputChanged does.
     */
    public final boolean isPasswordMatching() {
        passwordEdit.setError(null);
        confirmPasswordEdit.setError(null);

        if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
            confirmPasswordEdit.setError(getString(R.string.on_boarding_invalid_password_not_match));
            return false;
        }
        return true;
    }

    /**
     * Only ever adds the mismatch error to the layout; clearing it is left to onInputChanged.
     */
    public final void revalidate() {
        if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
            confirmPasswordLayout.setError(getString(R.string.on_boarding_invalid_password_not_match));
        }
    }

    @Override
    public void initFragment() {

    }

    public final void bindViews(@NonNull View view) {
        passwordEdit = view.findViewById(R.id.on_boarding_password_edit_text);
        confirmPasswordEdit = view.findViewById(R.id.on_boarding_confirm_password_edit_text);
        confirmPasswordLayout = view.findViewById(R.id.confirm_password_text_input_layout);
        keepLoggedInCheckBox = view.findViewById(R.id.on_boarding_keep_logged_in_check_box);
        countCheckText = view.findViewById(R.id.check_count);
        doubleCaseCheckText = view.findViewById(R.id.check_double_case);
        numberCheckText = view.findViewById(R.id.check_number);
        specialCharCheckText = view.findViewById(R.id.check_special_char);
        rememberHintText = view.findViewById(R.id.on_boarding_insert_password_remember);
        loginButton = view.findViewById(R.id.on_boarding_login_button);

        passwordErrorText = view.findViewById(R.id.on_boarding_otp_description_textView);
    }

    /**
     * Runs onInputChanged once, so the icons and the button match whatever text the fields hold
     * before the user types.
     */
    public final void setupHints() {
        onInputChanged();
        rememberHintText.setText(getString(R.string.on_boarding_insert_password_tooltip_hint));
    }
    private void onConfirmFocusChanged(View v, boolean hasFocus) {
        revalidate();
    }


    public final void setListeners() {
        keepLoggedInCheckBox.setOnCheckedChangeListener(this::toggleRememberHint);

        watchText(passwordEdit);

        // Entering or leaving the confirm field also flags a mismatch.
        confirmPasswordEdit.setOnFocusChangeListener(this::onConfirmFocusChanged);

        // Typing in the confirmation runs onInputChanged and then revalidate. In this order, a
        // mismatch error that onInputChanged cleared because a rule fails is set again. The
        // confirm field therefore shows the mismatch while the user types, even before the
        // password is valid.
        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onInputChanged();
                revalidate();
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        loginButton.setOnClickListener(this::onLoginClicked);
    }

    public final void observeResult() {
        // Uses the view's lifecycle, so the observer stops with the view. When there is no view
        // lifecycle owner, the result is not observed at all.
        LifecycleOwner observerOwner = ViewUtilsKt.getViewLifecycleOwnerOrNull(this);
        if (observerOwner == null)  return;

        viewModel.getRegistrationResult().observe(observerOwner, this::handleRegisterResult);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize view references
        bindViews(view);
        // Set up UI components and validations
        setupHints();
        // Set up listeners
        setListeners();
        // Observe result
        observeResult();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding_create_password, container, false);
    }
}
