/*
 * Shows the address stored as the session username after a password-reset e-mail. It offers a
 * button to go on to the password step and a link to send the e-mail again. The address is read
 * once in onViewCreated before the views show it, and the resend link sends that same saved value.
 * OTP events from the view model are observed only to track the outcome.
 */
package app.onboarding2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.repository.SingleLiveEvent;
import app.textkeys.TextHelper;

import api.request.SessionState;

import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;

public class OnBoardingResetPasswordEmailSentFragment extends ViewModelFragment {

    public Button loginButton;
    public TextView emailTextView;
    public TextView emailNotSentTextView;
    public String email;

    @Override
    public void initFragment() {

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding_reset_password_email_sent, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        email = SessionState.getInstance().getUsername();
        bindViews(view);
        showEmail();
        setupListeners();
        observeResult();
    }

    public final void bindViews(@NonNull final View rootView) {
        emailNotSentTextView = rootView.findViewById(R.id.on_boarding_email_not_sent_textView);
        loginButton = rootView.findViewById(R.id.on_boarding_login_button);
        emailTextView = rootView.findViewById(R.id.on_boarding_email_textView);
    }

    public final void setupListeners() {
        loginButton.setOnClickListener(this::onLoginClicked);
        emailNotSentTextView.setOnClickListener(this::onResendClicked);
    }

    public final void observeResult() {
        final SingleLiveEvent resetPasswordResultLiveData = viewModel.observeOtpEvents();
        // The observer is owned by the fragment, which outlives its view. onViewCreated can run
        // again for the same fragment, so earlier observers are removed before one is added.
        resetPasswordResultLiveData.removeObservers(this);
        resetPasswordResultLiveData.observe(this, (Observer<Resource2>) this::handleResult);
    }

    public final void showEmail() {
        emailTextView.setText(email);
        // The resend string is passed through fromHtml, so markup in the resource is rendered in
        // the text view.
        emailNotSentTextView.setText(TextHelper.fromHtml(getString(R.string.on_boarding_verify_resend)));
    }

    private void onLoginClicked(View v) {
        viewModel.goToInsertPassword();
    }

    private void onResendClicked(View v) {
        // Uses the address saved at view creation, not a fresh read of the session.
        viewModel.sendEmailConfirmation(this.email);
    }

    private void handleResult(Resource2 response) {
        if (response != null) {
            // A null response is ignored. Any other result is tracked, as a success only for
            // Success.
            viewModel.trackResetPasswordResult(response instanceof Success ? true : false);
        }
    }
}
