package it.wind.valvoNix.flows.onboarding.signupflow.arch;

import android.content.Intent;

import androidx.annotation.NonNull;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.onboarding.signupflow.view.CompleteSignUpFragment;
import it.wind.valvoNix.flows.onboarding.signupflow.view.ConfirmationCodeSignUpFragment;
import it.wind.valvoNix.flows.onboarding.signupflow.view.FacebookSignUpFragment;
import it.wind.valvoNix.flows.onboarding.signupflow.view.NumberSignUpFragment;
import it.wind.valvoNix.flows.onboarding.signupflow.view.SmsNotAvailableSignUpFragment;
import it.wind.valvoNix.helpers.wind.WindDialog;
import app.model2.LightLine;
import app.model5.SocialInfo;
import app.account2.SignUpInfo;

/**
 * Package-private show methods use the activity captured by startFlow, so one of the startFlow
 * overloads must run first.
 */
public class SignUpNavigator extends BaseNavigator {

    /**
     * Set only in startFlow; later screens and dialogs are shown on this activity.
     */
    private ArchBaseActivity mCurrentActivity;

    private NumberSignUpFragment mSignUpFragment;

    @Override
    public void startFlow() {

        mCurrentActivity = getActivity();

        // Check if we are in the sign up flow
        if (mCurrentActivity instanceof ISignUpFlow) {
            showSignUp();
        } else {
            // go back to home
            Intent intent = new Intent(mCurrentActivity, MainActivity.class);
            // CLEAR_TOP removes the activities above an existing MainActivity instead of stacking
            // a new copy on them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mCurrentActivity.startActivity(intent);
        }
    }

    /**
     * This method starts the flow
     *
     * @param param a line object or a social info object
     */
    @Override
    public void startFlow(@NonNull FlowParam param) {

        mCurrentActivity = getActivity();

        // Outside an ISignUpFlow activity the parameter is ignored and the user is sent home.
        if (mCurrentActivity instanceof ISignUpFlow) {

            // A parameter that is neither a LightLine nor a SocialInfo shows nothing.
            if (param instanceof LightLine) {
                LightLine currentLine = (LightLine) param;
                // Check if no sms flag is true
                if (currentLine.isNoSms()) {
                    showSignUp(currentLine.getCustomerId(), currentLine.getSsnOrVatCode());
                } else {
                    // else let the user verify the line with a confirmation code
                    showSignUp(currentLine.getLineId());
                }
            } else if (param instanceof SocialInfo) {
                showFacebookSignUp((SocialInfo) param);
            }

        } else {
            // go back to home
            Intent intent = new Intent(mCurrentActivity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mCurrentActivity.startActivity(intent);
        }
    }

    private void showSignUp(){

        // The number fragment is created once and reused on every later startFlow().
        if(mSignUpFragment == null){
            mSignUpFragment = new NumberSignUpFragment();
        }

        mCurrentActivity.showView(mSignUpFragment);
    }


    /**
     * Shows the proper fragment to let the user verify the number
     *
     * @param lineId the verified line id
     */
    private void showSignUp(@NonNull String lineId) {

        // Init the fragment and show it
        ConfirmationCodeSignUpFragment fragment = ConfirmationCodeSignUpFragment.newInstance(lineId);
        // A new fragment is created on each call, unlike the number sign-up fragment.
        mCurrentActivity.showView(fragment);
    }

    /**
     * Shows the sms not available sign up fragment
     *
     * @param customerId     the customer id
     * @param ssnOrVatNumber the ssn or vat number
     */
    private void showSignUp(@NonNull String customerId, @NonNull String ssnOrVatNumber) {

        // Init the fragment and show it
        SmsNotAvailableSignUpFragment fragment = SmsNotAvailableSignUpFragment
                .newInstance(customerId, ssnOrVatNumber);
        mCurrentActivity.showView(fragment);
    }

    /**
     * Shows the sms not available sign up for a social account
     */
    void showSmsNotAvailableSignUp(@NonNull SocialInfo socialInfo) {
        SmsNotAvailableSignUpFragment fragment = SmsNotAvailableSignUpFragment.newInstance(socialInfo);
        mCurrentActivity.showView(fragment);
    }

    /**
     * Shows the facebook sign up
     */
    private void showFacebookSignUp(@NonNull SocialInfo socialInfo) {

        // Init the fragment and show it
        FacebookSignUpFragment fragment = FacebookSignUpFragment.newInstance(socialInfo);
        mCurrentActivity.showView(fragment);
    }

    /**
     * Shows the facebook sign up
     */
    void showFacebookSignUp() {

        // Init the fragment and show it
        FacebookSignUpFragment fragment = new FacebookSignUpFragment();
        mCurrentActivity.showView(fragment);
    }

    /**
     * Shows the fragment to complete the sign up
     */
    void showCompleteSignUp(@NonNull SignUpInfo signUpInfo, boolean informativa) {

        // Init the fragment and show it
        CompleteSignUpFragment fragment = CompleteSignUpFragment.newInstance(signUpInfo, informativa);
        mCurrentActivity.showView(fragment);
    }

    /**
     * Shows the fragment that asks the user for the confirmation code
     *
     * @param signUpInfo the sign up info
     */
    void showConfirmationCodeSignUp(@NonNull SignUpInfo signUpInfo) {

        // Init the fragment and show it
        ConfirmationCodeSignUpFragment fragment = ConfirmationCodeSignUpFragment.newInstance(signUpInfo);
        mCurrentActivity.showView(fragment);
    }

    /**
     * Shows the sms not available sign up
     */
    void showSmsNotAvailableSignUp() {

        // Init the fragment and show it
        SmsNotAvailableSignUpFragment fragment = new SmsNotAvailableSignUpFragment();
        mCurrentActivity.showView(fragment);
    }

    void showCommercialInfo() {

        // Information dialog with only an OK button and no listener.
        new WindDialog
                .Builder(mCurrentActivity)
                .setTitle(R.string.sign_up_commercial_info_title)
                .addMessage(R.string.sign_up_commercial_info_message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .build()
                .show(mCurrentActivity);
    }

    void showPrivacy() {

        new WindDialog
                .Builder(mCurrentActivity)
                .setTitle(R.string.sign_up_privacy_info_title)
                .addMessage(R.string.sign_up_privacy_info_message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .build()
                .show(mCurrentActivity);
    }

    /**
     * The only dialog here that forwards its button press, through the caller's listener.
     */
    void showDialogAndGoToForgotPsw(@NonNull WindDialog.WindDialogListener listener) {

        new WindDialog
                .Builder(mCurrentActivity)
                .setTitle(R.string.app_name)
                .addMessage(R.string.sign_up_already_registered_message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .setButtonListener(listener)
                .build()
                .show(mCurrentActivity);
    }

    void showError(@NonNull String errorMsg) {

        // Shows the given text as is, under the app name as the title.
        new WindDialog
                .Builder(mCurrentActivity)
                .setTitle(R.string.app_name)
                .addMessage(errorMsg)
                .setPositiveButtonMessage(R.string.generic_ok)
                .build()
                .show(mCurrentActivity);
    }
}
