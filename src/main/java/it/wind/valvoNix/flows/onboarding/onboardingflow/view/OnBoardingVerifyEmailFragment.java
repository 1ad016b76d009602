/*
 * Shows the verify-your-email screen. It displays the session username and explanatory texts,
 * retries a login with the stored username and password when the button is pressed, and asks the
 * view model to resend the verification email when the resend text is tapped. Login outcomes come
 * back through two view-model LiveData streams. Only errors are acted on, through a one-button
 * dialog whose button sends the user back to the login screen. Injection must set
 * mViewModelFactory before bindViewModel uses it, and onViewCreated reads the credentials before
 * any view is filled or wired.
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
import androidx.lifecycle.ViewModelProviders;

import api.request.SessionState;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.LoginViewModel;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

public class OnBoardingVerifyEmailFragment extends WindFragment {
    //--------------------------------------------------------------------------------------------//
    //  Constants
    //--------------------------------------------------------------------------------------------//
    private static final String LOG_TAG = "OnBoardingVerifyEmailFragment";
    //--------------------------------------------------------------------------------------------//
    //  Fields
    //--------------------------------------------------------------------------------------------//
    private TextView mResendEmailText;
    private Button mSubmitButton;
    // view model
    LoginViewModel mViewModel;
    @Inject
    public OnBoardingViewModelFactory mViewModelFactory;
    private String mEmail;
    private TextView mEmailText;
    private final static String[] FACEBOOK_PERMISSION_REQUIRED = {"email", "public_profile"};
    private TextView mEmailDescription;
    private TextView mEmailVerifyText;
    /**
     * Session password, kept only so the button can repeat the login.
     */
    private String mPassword;


    //--------------------------------------------------------------------------------------------//
    //  WindFragment Methods
    //--------------------------------------------------------------------------------------------//
    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getOnBoardingFlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        mViewModel= ViewModelProviders.of(this,mViewModelFactory).get(LoginViewModel.class);
    }

    //--------------------------------------------------------------------------------------------//
    //  Fragment Methods
    //--------------------------------------------------------------------------------------------//

    @Override
    protected void trackScreen() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding_verify_email, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmail = SessionState.getInstance().getUsername();
        // Both values are copied into fields here, so the click handlers use what the session held
        // when the view was created, not at click time.
        mPassword = SessionState.getInstance().getPassword();
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }

    //--------------------------------------------------------------------------------------------//
    //  Render M-V-VM
    //--------------------------------------------------------------------------------------------//
    private void findViews(@NonNull View view) {
        mEmailVerifyText = view.findViewById(R.id.on_boarding_email_description_textView);
        mResendEmailText = view.findViewById(R.id.on_boarding_email_not_sent_textView);
        mSubmitButton = view.findViewById(R.id.on_boarding_login_button);
        mEmailText = view.findViewById(R.id.on_boarding_email_textView);
        mEmailDescription = view.findViewById(R.id.on_boarding_email_second_description_textView);
    }

    private void setupListeners() {
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always an email login: the Facebook flag is false on this screen.
                login(mEmail, mPassword, false);
            }
        });

        mResendEmailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resends to the same username that is shown on screen.
                mViewModel.postSendEmail(mEmail);
            }
        });
    }

    private void login(@NonNull String email,
                       @NonNull String password,
                       boolean isFacebook) {
        // Removing both observers before each attempt keeps repeated taps from piling up
        // observers, which would log more than once and open several error dialogs for a single
        // failure.
        mViewModel.getCustomerIdLiveData().removeObservers(this);
        mViewModel.getErrorLiveData().removeObservers(this);
        mViewModel.loginEmailNotVerify(email,password,isFacebook);
        // A customer id only marks the login as finished; this screen logs it and does nothing
        // else with it.
        mViewModel.getCustomerIdLiveData().observe(this, customerId -> {
            LoggerHelper.windLog(LOG_TAG, "login finish");
        });
        mViewModel.getErrorLiveData().observe(this, error -> {
            // A null error is ignored; any other error is shown with a single continue button.
            if(error != null) {
                mViewModel.postErrorOneButton(getContext(),error,getString(R.string.btn_continua),new WindDialog.WindDialogListener(){
                    @Override
                    public void positiveClick(boolean isMoreInfo, String reqCode) {
                        // Pressing continue sends the user back to the login screen through the
                        // view model.
                        mViewModel.showLogin();
                    }
                });
            }
        });
    }

    private void setupObservers() {

    }

    private void setupViews() {
        mEmailVerifyText.setText(getString(R.string.on_boarding_verify_email_message));
        mEmailText.setText(mEmail);
        // Html.fromHtml renders the markup in the resend string as styled text.
        mResendEmailText.setText(Html.fromHtml(getString(R.string.on_boarding_verify_resend)));
        mEmailDescription.setText(getString(R.string.on_boarding_verify_email_description_message));
    }
}
