/*
 * Screen shown after a verification email: it shows the e-mail from SessionState, can resend the
 * email and logs in with the e-mail and password that SessionState holds. Login goes through the
 * base two-factor flow when it is enabled; otherwise loginWithAuth is called and the fragment
 * observes finish and error. Login errors open a dialog whose positive button returns to login,
 * and failures in the registration result are posted as errors.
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
import androidx.lifecycle.LifecycleOwner;

import api.request.SessionState;

import app.log.AppLog;
import app.textkeys.TextHelper;
import app.twofactor.TwoFactorBaseFragment;
import app.util.ViewUtilsKt;

import firebase.Failure;
import firebase.Resource2;

import it.wind.valvoNix.R;

public class VerifyEmailFragment extends TwoFactorBaseFragment {

    public static final String TAG = "OnBoardingVerifyEmailFragment";

    public TextView descriptionView;
    public TextView emailView;
    public TextView notSentView;
    public Button loginButton;
    public TextView secondDescriptionView;

    public String email;
    public String password;

    @Override
    public void initFragment() {

    }

    @Override
    public boolean canRetryCredential() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding_verify_email, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both values are read once when the view is created; the login button and resend link use
        // these copies.
        email = SessionState.getInstance().getUsername();
        password = SessionState.getInstance().getPassword();
        bindViews(view);
        setTexts();
        bindClicks();
        // observeResults relies on the view lifecycle owner, which exists once onViewCreated runs.
        observeResults();
    }

    public final void bindViews(@NonNull View view) {
        descriptionView = view.findViewById(R.id.on_boarding_email_description_textView);
        notSentView = view.findViewById(R.id.on_boarding_email_not_sent_textView);
        loginButton = view.findViewById(R.id.on_boarding_login_button);
        emailView = view.findViewById(R.id.on_boarding_email_textView);
        secondDescriptionView = view.findViewById(R.id.on_boarding_email_second_description_textView);
    }

    public final void setTexts() {
        descriptionView.setText(getString(R.string.on_boarding_verify_email_message));
        emailView.setText(email);
        notSentView.setText(TextHelper.fromHtml(getString(R.string.on_boarding_verify_resend)));
        secondDescriptionView.setText(getString( R.string.on_boarding_verify_email_description_message));
    }

    public final void bindClicks() {
        loginButton.setOnClickListener(this::onLoginClick);
        notSentView.setOnClickListener(this::onResendClick);
    }

    /**
     * Skipped when no view lifecycle owner is available; only Failure values are acted on.
     */
    public final void observeResults() {
        LifecycleOwner owner = ViewUtilsKt.getViewLifecycleOwnerOrNull(this);
        if (owner != null) {
            viewModel.getRegistrationResult().observe(owner, this::handleLoginResult);
        }
    }

    private void onLoginClick(View view) {
        attemptLogin(email, password);
    }

    public final void attemptLogin(@NonNull final String username, @NonNull final String password) {
        if (viewModel.isTwoFactorEnabled()) {
            // The two-factor path always asks to keep the user logged in, while the direct path
            // passes false to loginWithAuth.
            startTwoFactorLogin(username, password, true);
        } else {
            observeAndLogin(username, password);
        }
    }

    public final void observeAndLogin(@NonNull final String username, @NonNull final String password) {
        // Earlier observers are removed first so repeated taps do not stack; these use the
        // fragment as owner, unlike observeResults.
        viewModel.getLoginFinished().removeObservers(this);
        viewModel.getLoginError().removeObservers(this);
        viewModel.loginWithAuth(username, password, false);
        viewModel.getLoginFinished().observe(this, VerifyEmailFragment::handleLoginFinished);
        viewModel.getLoginError().observe(this, this::showResultDialog);
    }

    private void onResendClick(View view) {
        viewModel.resendVerificationEmail(email);
    }

    /**
     * A null failure shows nothing; otherwise the error is posted with a btn_continua positive
     * button wired to VerifyEmailDialogListener.
     */
    private void showResultDialog(Failure failure) {
        if (failure != null) {
            viewModel.postErrorWithPositive(getContext(), failure, getString(R.string.btn_continua), new VerifyEmailDialogListener(this));
        }
    }

    private void handleLoginResult(Resource2 resource) {
        if (resource instanceof Failure) {
            // Non-failure values are ignored here.
            viewModel.postError(getContext(), resource);
        }
    }

    /**
     * Finish observer for observeAndLogin; it only logs.
     */
    public static void handleLoginFinished(String customerLineP) {
        AppLog.logWarning(TAG, "login finish");
    }
}
