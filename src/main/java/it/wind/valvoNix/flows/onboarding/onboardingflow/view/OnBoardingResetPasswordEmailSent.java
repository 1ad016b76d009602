/*
 * Shows the screen that follows a reset-password email. It displays the session username as the
 * address, lets the user go on to entering a password or ask for the email again, and reports
 * every reset-password result to the view model for tracking. The onboarding Dagger component
 * fills the factory field in injectDependencies, and bindViewModel then uses it to get a
 * LoginViewModel scoped to this fragment. onViewCreated reads the username first, then looks up
 * the views, fills them, wires the clicks and subscribes to the reset-password event, and each
 * step relies on the one before.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.repository.SingleLiveEvent;
import api.request.SessionState;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.LoginViewModel;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;

import javax.inject.Inject;

public class OnBoardingResetPasswordEmailSent extends WindFragment {

    private static final String LOG_TAG = "OnBoardingVerifyEmailFragment";
    //--------------------------------------------------------------------------------------------//
    //  Fields
    //--------------------------------------------------------------------------------------------//
    private TextView mResendEmailText;
    private Button mSubmitButton;
    // view model
    private LoginViewModel mViewModel;
    @Inject
    public OnBoardingViewModelFactory mViewModelFactory;
    /**
     * Session username, read once each time the view is created; it is shown on screen and sent
     * with each resend request.
     */
    private String mEmail;
    private TextView mEmailText;
    //--------------------------------------------------------------------------------------------//
    //  WindFragment Methods
    //--------------------------------------------------------------------------------------------//

    @Override
    protected void bindViewModel() {
        // Scoping to this fragment returns the same LoginViewModel while the fragment's view-model
        // store survives; mViewModelFactory must already be injected here.
        mViewModel= ViewModelProviders.of(this,mViewModelFactory).get(LoginViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getOnBoardingFlowComponent().inject(this);
    }

    @Override
    protected void trackScreen() {

    }

    //--------------------------------------------------------------------------------------------//
    //  Fragment Methods
    //--------------------------------------------------------------------------------------------//
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding_reset_password_email_sent, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before the views are filled, since setupViews shows it and the resend click sends
        // it.
        mEmail = SessionState.getInstance().getUsername();
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }

    //--------------------------------------------------------------------------------------------//
    //  Render M-V-VM
    //--------------------------------------------------------------------------------------------//
    private void findViews(@NonNull View view) {
        mResendEmailText = view.findViewById(R.id.on_boarding_email_not_sent_textView);
        mSubmitButton = view.findViewById(R.id.on_boarding_login_button);
        mEmailText = view.findViewById(R.id.on_boarding_email_textView);
    }

    private void setupListeners() {
        // Moves on to the password step without waiting for any reset-password result.
        mSubmitButton.setOnClickListener(v -> mViewModel.goToInsertPassword());
        mResendEmailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome arrives later through the reset-password event observed in
                // setupObservers, not here.
                mViewModel.postSendEmailResetPassword(mEmail);
            }
        });
    }

    private void setupObservers() {
        SingleLiveEvent resetPasswordLiveData = mViewModel.getResetPasswordLiveData();
        // Drops observers this fragment added earlier, so a recreated view does not stack a second
        // observer and track each result twice.
        resetPasswordLiveData.removeObservers(this);
        resetPasswordLiveData.observe(this, (Observer<Resource2>) state -> {
            // Null states are ignored. Any non-null state is tracked, with true only when it is a
            // Success.
            if(state != null) {
                mViewModel.trackResetPassword(state instanceof Success);
            }
        });
    }

    private void setupViews() {
        mEmailText.setText(mEmail);
        // Html.fromHtml turns the markup inside the string resource into styled text for the
        // resend link.
        mResendEmailText.setText(Html.fromHtml(getString(R.string.on_boarding_verify_resend)));
    }
}
