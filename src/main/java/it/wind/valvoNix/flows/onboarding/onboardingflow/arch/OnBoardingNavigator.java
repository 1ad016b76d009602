/*
 * Drives the onboarding flow by choosing which fragment the hosting activity shows and by building
 * the WindDialog popups the flow needs. Most screens are cached in fields: each is created on
 * first use and reused afterwards, while OTP verification and clear-stack registration build a new
 * fragment each time. Login can be opened plainly, from a flow parameter, or with an email; the
 * parameter stored by the second is read by the third to add the logged-in flag, and the first
 * clears it. All views and dialogs go through the activity returned by getActivity().
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.arch;

import app.onboarding.OnBoardingFlowParam;

import app.onboarding.OnBoardingMode;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.model2.UserProfile2;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.LoginFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingCreatePasswordFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingEmailAlreadyUsedFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingFixFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingInsertEmailFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingInsertNumberFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingInsertPasswordFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingNoSMSFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingOtpVerifyFragment;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingResetPasswordEmailSent;
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.OnBoardingVerifyEmailFragment;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

public class OnBoardingNavigator extends BaseNavigator {

    /**
     * Argument key under which showLogin(boolean, String) passes an email to LoginFragment;
     * showLoginWithEmail uses a separate "MAIL" key instead.
     */
    private static final String BUNDLE_USER_EMAIL = "user_email";
    private static final String TAG = "OnBoardingNavigator";

    /**
     * Cached fragment instances: each goTo method builds its fragment on the first call and shows
     * that same instance on later calls.
     */
    private OnBoardingCreatePasswordFragment onBoardingCreatePasswordFragment;
    private OnBoardingEmailAlreadyUsedFragment onBoardingEmailAlreadyUsedFragment;

    private LoginFragment loginFragment;
    private OnBoardingFixFragment onBoardingFixFragment;
    private OnBoardingInsertEmailFragment onBoardingInsertEmailFragment;
    private OnBoardingInsertPasswordFragment onBoardingInsertPasswordFragment;
    private OnBoardingNoSMSFragment onBoardingNoSMS;
    /**
     * Two separate OnBoardingInsertNumberFragment instances, one for the reset-email path and one
     * for sign-up, so the two paths never share a fragment object.
     */
    private OnBoardingInsertNumberFragment onBoardingResetEmail;
    private OnBoardingInsertNumberFragment onBoardingCreateAccount;
    private OnBoardingResetPasswordEmailSent onBoardingResetPassword;
    private OnBoardingVerifyEmailFragment onBoardingVerifyEmailFragment;

    public void goToCreatePassword() {
        if (onBoardingCreatePasswordFragment == null) {
            onBoardingCreatePasswordFragment = new OnBoardingCreatePasswordFragment();
        }
        getActivity().showView(onBoardingCreatePasswordFragment);
    }

    public void goToEmailAlreadyUsed() {
        if (onBoardingEmailAlreadyUsedFragment == null) {
            onBoardingEmailAlreadyUsedFragment = new OnBoardingEmailAlreadyUsedFragment();
        }
        getActivity().showView(onBoardingEmailAlreadyUsedFragment);
    }

    public void goToFixLogin() {
        // addStack is true only on the call that creates the fragment; later calls reshow the
        // cached instance without adding it to the back stack again.
        boolean addStack = false;
        if (onBoardingFixFragment == null) {
            onBoardingFixFragment = new OnBoardingFixFragment();
            addStack = true;
        }
        getActivity().showView(onBoardingFixFragment, addStack);
    }

    public void goToInsertEmail() {
        if (onBoardingInsertEmailFragment == null) {
            onBoardingInsertEmailFragment = new OnBoardingInsertEmailFragment();
        }
        getActivity().showView(onBoardingInsertEmailFragment);
    }

    public void goToInsertPassword() {
        // Same first-call-only back stack rule as goToFixLogin.
        boolean addStack = false;
        if (onBoardingInsertPasswordFragment == null) {
            onBoardingInsertPasswordFragment = new OnBoardingInsertPasswordFragment();
            addStack = true;
        }
        getActivity().showView(onBoardingInsertPasswordFragment, addStack);
    }

    public void goToNoSMS() {
        // Same first-call-only back stack rule as goToFixLogin.
        boolean addStack = false;
        if (onBoardingNoSMS == null) {
            onBoardingNoSMS = new OnBoardingNoSMSFragment();
            addStack = true;
        }
        getActivity().showView(onBoardingNoSMS, addStack);
    }

    public void goToOtpVerify() {
        // Not cached: every call builds a new fragment and adds it to the back stack.
        getActivity().showView(new OnBoardingOtpVerifyFragment(), true);
    }

    public void goToOtpVerifyClearStack() {
        // Builds a new OTP fragment and passes LoginFragment's simple name as the stack tag, with
        // the two trailing arguments left null.
        getActivity().showViewAndClearStack(
                new OnBoardingOtpVerifyFragment(),
                LoginFragment.class.getSimpleName(), null, null);
    }

    @Override
    public void startFlow() {
        // Only when isMain() holds does the flow start; otherwise the call does nothing. Login
        // opens as a new fragment on the back stack with no email.
        if (isMain()) {
            showLogin(true, null);
        }
    }

    @Override
    public void startFlow(@NonNull FlowParam flowParam) {
        if (isMain()) {
            // Parameters of other types are ignored, which also makes the cast in
            // showLogin(FlowParam) succeed when reached from here.
            if (flowParam.getParam() instanceof OnBoardingFlowParam) {
                showLogin(flowParam);
            }
        }
    }

    public void goToRegisterClearStack() {
        getActivity().showViewAndClearStack(
                new OnBoardingInsertNumberFragment(),
                LoginFragment.class.getSimpleName(),
                null, null);
    }

    public void goToResetEmail() {
        if (onBoardingResetEmail == null) {
            onBoardingResetEmail = new OnBoardingInsertNumberFragment();
        }
        getActivity().showView(onBoardingResetEmail);
    }

    public void goToResetPassword() {
        if (onBoardingResetPassword == null) {
            onBoardingResetPassword = new OnBoardingResetPasswordEmailSent();
        }
        getActivity().showView(onBoardingResetPassword);
    }

    public void goToSignUp() {
        if (onBoardingCreateAccount == null) {
            onBoardingCreateAccount = new OnBoardingInsertNumberFragment();
        }
        // Unlike the other cached screens, sign-up goes through showViewAndBack with
        // LoginFragment's tag.
        getActivity().showViewAndBack(onBoardingCreateAccount, LoginFragment.class.getSimpleName());
    }

    public void goToSignUpLogged() {
        // Shares the cached insert-email fragment with goToInsertEmail, so both methods show the
        // same instance.
        if (onBoardingInsertEmailFragment == null) {
            onBoardingInsertEmailFragment = new OnBoardingInsertEmailFragment();
        }
        getActivity().showView(onBoardingInsertEmailFragment);
    }

    public void goToVerifyEmail() {
        if (onBoardingVerifyEmailFragment == null) {
            onBoardingVerifyEmailFragment = new OnBoardingVerifyEmailFragment();
        }
        getActivity().showView(onBoardingVerifyEmailFragment);
    }

    /**
     * A null or empty list shows nothing. With one email, an info dialog names it and its positive
     * button opens login with that email. With several, the dialog lists them and choosing an item
     * opens login with it; that listener overrides only itemSelected.
     */
    void showEmailsDialog(List<String> emails) {
        // A null list counts as size zero, so both null and empty take the early return.
        int size = emails != null ? emails.size() : 0;
        if (size == 0) {
            return;
        }
        WindDialog.Builder builder;
        if (size == 1) {
            final String email = emails.get(0);
            builder = new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2,
                    WindDialog.DialogType.INFO, getActivity().getString(R.string.on_boarding_retrive_email_title))
                    .addMessage(getActivity().getString(R.string.on_boarding_retrive_email) + " " + email)
                    .setPositiveButtonMessage(R.string.on_boarding_retrive_email_go_to_login)
                    .setButtonListener(new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick(boolean dontShow, String requestingCode) {
                            showLoginWithEmail(email);
                        }
                    });
        } else {
            builder = new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2,
                    WindDialog.DialogType.INFO, getActivity().getString(R.string.on_boarding_retrive_mutiple_emails_title))
                    .addMessage(getActivity().getString(R.string.on_boarding_retrive_mutiple_emails))
                    .setItemsList(emails)
                    .setPositiveButtonMessage(R.string.on_boarding_retrive_email_go_to_login)
                    .setButtonListener(new WindDialog.WindDialogListener() {
                        @Override
                        public void itemSelected(Object item) {
                            // itemSelected receives an Object, so items that are not Strings are
                            // ignored.
                            if (item instanceof String) {
                                showLoginWithEmail((String) item);
                            }
                        }
                    });
        }
        builder.build().show(getActivity());
    }

    /**
     * Show the error.
     *
     * @param title   the title.
     * @param message the message.
     */
    void showError(String title, String message) {
        // A null or empty message falls back to the generic error text and an empty title to the
        // app name, so both always come from resources when the caller gives none.
        if (TextUtils.isEmpty(message)) {
            message = getActivity().getString(R.string.error_generic);
        }
        if (TextUtils.isEmpty(title)) {
            title = getActivity().getString(R.string.app_name);
        }
        WindDialog.Builder builder = new WindDialog.Builder(
                getActivity(), title)
                .addMessage(message)
                .setPositiveButtonMessage(R.string.generic_ok);
        WindDialog windDialog = builder.build();
        windDialog.show(getActivity());
    }

    /**
     * Credential error dialog with continue and not-now buttons; the caller's listener handles
     * both buttons, and this method adds no behaviour of its own.
     */
    void showErrorCredential(WindDialog.WindDialogListener windDialogListener) {

        String title = getActivity().getString(R.string.error_credential_title);
        String message = getActivity().getString(R.string.error_credenial_message);

        WindDialog.Builder builder = new WindDialog.Builder(
                getActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, title)
                .addMessage(message)
                .setPositiveButtonMessage(R.string.generic_continue_button)
                .setNegativeButtonMessage(R.string.generic_not_now)
                .setButtonListener(windDialogListener);
        WindDialog dialog = builder.build();
        dialog.show(getActivity());
    }

    void showErrorFraud(String msg, WindDialog.WindDialogListener listener) {
        // A null or empty msg is replaced by the default fraud message.
        if (TextUtils.isEmpty(msg)) {
            msg = getActivity().getString(R.string.error_fraud_message);
        }

        String message = msg;

        String title = getActivity().getString(R.string.error_fraud_title);
        WindDialog.Builder builder = new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, title)
                .addMessage(message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .setButtonListener(listener);
        WindDialog windDialog = builder.build();
        windDialog.show(getActivity());
    }

    /**
     * Clears any stored flow parameter, so a later showLoginWithEmail will not add LOGIN_LOGGED. A
     * new fragment is built when none is cached or addToStack is true; otherwise the cached one is
     * reshown with its old arguments and email is ignored. Example: showLogin(false, "a@b") after
     * a login fragment exists shows that fragment without the new email.
     */
    public void showLogin(boolean addToStack, String email) {
        loginFlowParam = null;
        if (loginFragment == null || addToStack) {
            loginFragment = new LoginFragment();
            Bundle bundle = new Bundle();
            if (email != null) {
                bundle.putString(BUNDLE_USER_EMAIL, email);
            }
            loginFragment.setArguments(bundle);
        }
        getActivity().showView(loginFragment, addToStack);
    }

    /**
     * getAvailableStacks() must not be null, since equals is called on its result.
     */
    public void showStackError(UserProfile2 stackResponse) {
        // A dialog appears only when the available stacks are "NONE". Closing it finishes the activity.
        if (stackResponse.getAvailableStacks().equals("NONE")) {
            // The message is looked up with the business code BSN_STACK_NONE, and the resource
            // update_running_block is passed along with it.
            WindDialog windDialog = new WindDialog.Builder(
                    getActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, getActivity().getString(R.string.app_name))
                    .addMessage(FunctionsKt.getBusinessMessageByCode(getActivity(), "BSN_STACK_NONE", R.string.update_running_block))
                    .setPositiveButtonMessage(R.string.tooltip_close)
                    .setButtonListener(new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick(boolean dontShow, String requestingCode) {
                            getActivity().finish();
                        }
                    }).build();
            windDialog.show(getActivity());
        }
    }

    /**
     * Flow parameter from the last showLogin(FlowParam) call; showLoginWithEmail reads it and
     * showLogin(boolean, String) resets it to null.
     */
    private FlowParam loginFlowParam;
    public void showLogin(FlowParam flowParam) {
        loginFlowParam = flowParam;
        // The cast assumes the parameter wraps an OnBoardingFlowParam; startFlow(FlowParam) checks
        // this, and other callers must make sure of it.
        OnBoardingFlowParam onBoardingFlowParam = (OnBoardingFlowParam)loginFlowParam.getParam();

        // EMAIL_BIOMETRIC with a null email becomes "", and showLoginWithEmail then returns
        // without showing anything.
        if (onBoardingFlowParam.getSection() == OnBoardingMode.EMAIL_BIOMETRIC) {
            String email = onBoardingFlowParam.getEmail() == null ? "" : onBoardingFlowParam.getEmail();
            showLoginWithEmail(email);
        } else if (((OnBoardingFlowParam)loginFlowParam.getParam()).getSection() == OnBoardingMode.EMAIL_ALREADY_USED) {
            goToEmailAlreadyUsed();
        } else {
            boolean addToStack = false;
            Bundle bundle = new Bundle();
            if (flowParam != null) {
                // The cached login fragment is dropped so a new one is built with this section's
                // flags and pushed on the back stack.
                loginFragment = null;
                addToStack = true;
                // LOGIN_LOGGED and REGISTRATION_LOGGED set the matching boolean argument; any
                // other section leaves the bundle empty.
                if (((OnBoardingFlowParam)loginFlowParam.getParam()).getSection() == OnBoardingMode.LOGIN_LOGGED) {
                    bundle.putBoolean("LOGIN_LOGGED", true);
                } else if (((OnBoardingFlowParam)loginFlowParam.getParam()).getSection() == OnBoardingMode.REGISTRATION_LOGGED) {
                    bundle.putBoolean("REGISTRATION_LOGGED", true);
                }
            }

            if (loginFragment == null) {
                loginFragment = new LoginFragment();
                loginFragment.setArguments(bundle);
            }
            getActivity().showView(loginFragment, addToStack);
        }
    }

    private void showLoginWithEmail(String email) {
        // A null or empty email shows nothing.
        if (TextUtils.isEmpty(email)) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString("MAIL", email);
        // The cast can throw if the stored parameter does not wrap an OnBoardingFlowParam; the
        // catch logs it and login still opens without the flag.
        try {
            if (loginFlowParam != null) {
                if (((OnBoardingFlowParam)loginFlowParam.getParam()).getSection() == OnBoardingMode.LOGIN_LOGGED) {
                    arguments.putBoolean("LOGIN_LOGGED", true);
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "showLoginWithEmail: ", t);
        }

        // A new fragment is always pushed on the back stack and replaces the cached loginFragment,
        // so a later showLogin(false, ...) reshows this one with its email arguments.
        loginFragment = new LoginFragment();
        loginFragment.setArguments(arguments);
        getActivity().showView(loginFragment, true);
    }
}
