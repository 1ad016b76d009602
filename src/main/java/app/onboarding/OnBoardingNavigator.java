/*
 * Drives the onboarding screens and dialogs shown on the navigator's activity. startFlow hands an
 * OnBoardingFlowParam to showFlow, which picks the first screen from its section: usually a
 * LoginFragment, sometimes the email-login or email-already-used screen. Most fragments are cached
 * in fields and reused on later calls, while a few screens are built fresh on every call. The
 * flowParam field is shared state: showFlow sets it, showLogin clears it, and showLoginWithEmail
 * reads it to decide the LOGIN_LOGGED flag. Dialogs are built with WindDialog, and several of them
 * hand the caller's listener to the dialog.
 */
package app.onboarding;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.model2.UserProfile2;

import app.util.FunctionsKt;

import it.wind.valvoNix.R;

import it.wind.dalvara.flows.onboarding.onboardingflow.view.OnBoardingOtpVerifyFragment;

import app.base.FlowParam;

import java.util.List;

import app.dialog.WindDialog;

import app.onboarding2.CreatePasswordFragment;
import app.onboarding2.EmailAlreadyUsedFragment;
import app.onboarding2.LoginFragment;
import app.onboarding2.NoSmsFragment;
import app.onboarding2.InsertPasswordFragment;
import app.onboarding2.OnBoardingInsertEmailFragment;
import app.onboarding2.OnBoardingInsertNumberFragment;
import app.onboarding2.OnBoardingInsertPasswordFragment;
import app.onboarding2.OnBoardingResetPasswordEmailSentFragment;
import app.onboarding2.VerifyEmailFragment;

import app.twofactor.OtpVerifyFragment;
import app.twofactor.TwoFactorChooseFragment;

import navigation.BaseNavigator;

public class OnBoardingNavigator extends BaseNavigator {
  public static final String TAG = "OnBoardingNavigator";

  /**
   * Argument key under which showLogin passes the email; showLoginWithEmail puts its email under
   * "MAIL" instead.
   */
  public static final String USER_EMAIL_KEY = "user_email";

  /**
   * Replaced by showFlow and showLoginWithEmail on every call, and by showLogin only when
   * forceRecreate is true or no fragment exists yet.
   */
  public LoginFragment loginFragment;

  public OnBoardingInsertPasswordFragment registrationFragment;

  public OnBoardingInsertEmailFragment welcomeFragment;

  public CreatePasswordFragment privacyFragment;

  public EmailAlreadyUsedFragment alreadyUsedFragment;

  /**
   * Shared by showPassword and showLoginInBackStack, so both show the same VerifyEmailFragment
   * instance.
   */
  public VerifyEmailFragment passwordFragment;

  public NoSmsFragment recoverFragment;

  public OnBoardingResetPasswordEmailSentFragment confirmFragment;

  /**
   * Holds its own OnBoardingInsertNumberFragment for replaceWithIntroView, separate from the one
   * cached in successFragment.
   */
  public OnBoardingInsertNumberFragment backStackFragment;

  /**
   * Used only by showRecover; showWelcomeFromStart builds a fresh OnBoardingInsertNumberFragment
   * instead of using this one.
   */
  public OnBoardingInsertNumberFragment successFragment;

  /**
   * Read by showLoginWithEmail; null after showLogin, so a following email login gets no
   * LOGIN_LOGGED flag.
   */
  public FlowParam flowParam;

  /**
   * The value is cast to OnBoardingFlowParam without a check, so any other value type throws
   * ClassCastException; startFlow guards against this with instanceof.
   */
  public void showFlow(FlowParam flowParam) {
    this.flowParam = flowParam;
    if (((OnBoardingFlowParam) flowParam.getValue()).getSection() == OnBoardingMode.EMAIL_BIOMETRIC){
      // A null email becomes "", which showLoginWithEmail rejects, so EMAIL_BIOMETRIC with no
      // email shows nothing.
      showLoginWithEmail(((OnBoardingFlowParam) flowParam.getValue()).getEmail() == null ? "" : ((OnBoardingFlowParam) flowParam.getValue()).getEmail());
      return;
    }
    if (((OnBoardingFlowParam) flowParam.getValue()).getSection() == OnBoardingMode.EMAIL_ALREADY_USED){
      showEmailAlreadyUsed();
      return;
    }
    // Clearing the cache means the null check below always passes, so every call builds a new
    // LoginFragment.
    loginFragment = null;
    Bundle bundle = new Bundle();
    // LOGIN, REGISTRATION and RECOVER set no flag and leave the bundle empty; the email is never
    // passed on this path.
    if (((OnBoardingFlowParam) flowParam.getValue()).getSection() == OnBoardingMode.LOGIN_LOGGED) {
      bundle.putBoolean("LOGIN_LOGGED",true);
    } else if (((OnBoardingFlowParam) flowParam.getValue()).getSection() == OnBoardingMode.REGISTRATION_LOGGED) {
      bundle.putBoolean("REGISTRATION_LOGGED",true);
    }
    if (loginFragment == null) {
      loginFragment = new LoginFragment();
      loginFragment.setArguments(bundle);
    }
    getActivity().showFragment(loginFragment,true);
  }

  /**
   * When a cached fragment is reused, userEmail is ignored and the old arguments stay.
   * forceRecreate is also handed on to showFragment.
   */
  public void showLogin(boolean forceRecreate, String userEmail) {
    flowParam = null;

    if (loginFragment == null || forceRecreate) {
      loginFragment = new LoginFragment();
      Bundle arguments = new Bundle();
      if (userEmail != null) {
        arguments.putString(USER_EMAIL_KEY, userEmail);
      }
      loginFragment.setArguments(arguments);
    }

    getActivity().showFragment(loginFragment,forceRecreate);
  }

  public final void showLoginWithEmail(String mail) {
    // Covers both null and "", so nothing is shown and loginFragment keeps its old value.
    if (TextUtils.isEmpty(mail)) return;
    Bundle bundle = new Bundle();

    bundle.putString("MAIL", mail);
    // If flowParam holds a value of another type, the cast failure is only logged and the login is
    // still shown, just without the flag.
    try {
      if (flowParam != null && ((OnBoardingFlowParam) flowParam.getValue()).getSection() == OnBoardingMode.LOGIN_LOGGED) {
        bundle.putBoolean("LOGIN_LOGGED",true);
      }
    } catch (Throwable e) {
      Log.e(TAG, "showLoginWithEmail: ", e);
    }
    loginFragment = new LoginFragment();
    loginFragment.setArguments(bundle);
    getActivity().showFragment(loginFragment,true);
  }

  @Override
  public void startFlow(@NonNull FlowParam flowParam) {
    // Outside the main activity the call does nothing; values that are not OnBoardingFlowParam are
    // ignored as well.
    boolean isInMain = this.isInMainActivity();

    if (!isInMain) return;

    if (flowParam.getValue() instanceof OnBoardingFlowParam) {
      this.showFlow(flowParam);
    }
  }

  @Override
  public void startFlowContent() {
    // Always shows a freshly built login with no email argument, but only in the main activity.
    boolean isInMain = this.isInMainActivity();

    if (isInMain) {
      this.showLogin(true,null);
    }
  }

  public void showPrivacy() {
    // Built once and reused; the one-argument showFragment overload is used, unlike the login
    // screens.
    if (this.privacyFragment == null) {
      this.privacyFragment = new CreatePasswordFragment();
    }

    this.getActivity().showFragment(this.privacyFragment);
  }

  public void showEmailAlreadyUsed() {
    if (this.alreadyUsedFragment == null) {
      this.alreadyUsedFragment = new EmailAlreadyUsedFragment();
    }

    this.getActivity().showFragment(this.alreadyUsedFragment);
  }

  /**
   * firstTime is true only on the call that creates the fragment, so only that first show passes
   * true to showFragment.
   */
  public void showRegistration() {
    boolean firstTime = false;
    if (registrationFragment == null) {
      registrationFragment = new OnBoardingInsertPasswordFragment();
      firstTime = true;
    }

    getActivity().showFragment(registrationFragment,firstTime);
  }

  public void showWelcome() {
    if (welcomeFragment == null) {
      welcomeFragment = new OnBoardingInsertEmailFragment();
    }
    getActivity().showFragment(welcomeFragment);
  }

  /**
   * Same create-once pattern as showRegistration, using the NoSmsFragment held in recoverFragment.
   */
  public void showIntro() {
    boolean firstTime = false;
    if (recoverFragment == null) {
      recoverFragment = new NoSmsFragment();
      firstTime = true;
    }

    getActivity().showFragment(recoverFragment,firstTime);
  }

  public void showRecover() {
    if (successFragment == null) {
      successFragment = new OnBoardingInsertNumberFragment();
    }

    getActivity().showFragment(successFragment);
  }

  public void showIntroView() {
    if (confirmFragment == null) {
      confirmFragment = new OnBoardingResetPasswordEmailSentFragment();
    }

    getActivity().showFragment(confirmFragment);
  }

  /**
   * Passes LoginFragment's class name as the target for replaceAndPopTo, so the replacement
   * happens relative to the login entry.
   */
  public void replaceWithIntroView() {
    if (backStackFragment == null) {
      backStackFragment = new OnBoardingInsertNumberFragment();
    }

    getActivity().replaceAndPopTo(backStackFragment,LoginFragment.class.getName());
  }

  public void replaceWithSuccess() {
    // Builds a new OnBoardingOtpVerifyFragment on every call and passes null for the two trailing
    // popToAndReplace arguments.
    getActivity().popToAndReplace(new OnBoardingOtpVerifyFragment(),LoginFragment.class.getName(),null,null);
  }

  public void showSuccess() {
    // Not cached: every call shows a new OnBoardingOtpVerifyFragment.
    getActivity().showFragment(new OnBoardingOtpVerifyFragment(),true);
  }

  public void showConfirm() {
    // Not cached: every call shows a new InsertPasswordFragment.
    getActivity().showFragment(new InsertPasswordFragment(),true);
  }

  public void showLoginInBackStack() {
    if (passwordFragment == null) {
      passwordFragment = new VerifyEmailFragment();
    }

    getActivity().showFragment(passwordFragment);
  }

  public void showWelcomeFromStart() {
    // Works like replaceWithSuccess but with a new OnBoardingInsertNumberFragment; the cached
    // successFragment and backStackFragment are not touched.
    getActivity().popToAndReplace(new OnBoardingInsertNumberFragment(),LoginFragment.class.getName(),null,null);
  }

  public void showTerms(boolean canGoBack) {
    // A new fragment is made on every call. canGoBack only chooses whether it goes on the back stack.
    TwoFactorChooseFragment fragment = TwoFactorChooseFragment.Companion.newInstance();
    if (canGoBack) {
      getActivity().showFragment(fragment,true);
    } else {
      getActivity().showFragmentInContainer(fragment,true);
    }
  }

  /**
   * Follows the same rule as showTerms, but shows an OtpVerifyFragment.
   */
  public void showPrivacyInfo(boolean canGoBack) {
    OtpVerifyFragment fragment = OtpVerifyFragment.Companion.newInstance();
    if (canGoBack) {
      getActivity().showFragment(fragment,true);
    } else {
      getActivity().showFragmentInContainer(fragment,true);
    }
  }

  public void showPassword() {
    if (passwordFragment == null) {
      passwordFragment = new VerifyEmailFragment();
    }

    getActivity().showFragment(passwordFragment);
  }

  public void showRetrievedEmails(List<String> emails) {
    int count = emails != null ? emails.size() : 0;
    if (count == 0) return;
    WindDialog dialog;
    if (count == 1) {
      String email = emails.get(0);
      dialog = new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.INFO,getActivity().getString(R.string.on_boarding_retrive_email_title))
              .addMessage(getActivity().getString(R.string.on_boarding_retrive_email) + " " + email)
              .confirmTextRes(R.string.on_boarding_retrive_email_go_to_login)
              .listener(new WindDialog.OnDialogActionListener() {
                @Override
                public void onConfirm(boolean checked, String editTextValue) {
                  // The captured email goes through showLoginWithEmail, so an empty entry opens
                  // nothing.
                  openLoginWithEmail(OnBoardingNavigator.this,email);
                }
              }).create();
    } else {
      // Several accounts found: the user picks one of them from the list
      dialog = new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.INFO,getActivity().getString(R.string.on_boarding_retrive_mutiple_emails_title))
              .addMessage(getActivity().getString(R.string.on_boarding_retrive_mutiple_emails))
              .items(emails)
              .confirmTextRes(R.string.on_boarding_retrive_email_go_to_login)
              .listener(new WindDialog.OnDialogActionListener() {
                @Override
                public void onItemSelected(Object item) {
                  // Selected items that are not Strings are ignored and leave the dialog without
                  // navigating.
                  if (item instanceof String) {
                    String selectedValue = (String) item;
                    openLoginWithEmail(OnBoardingNavigator.this,selectedValue);
                  }

                }
              }).create();
    }

    dialog.showDialog(getActivity());
  }

  /**
   * An empty or null message falls back to error_generic and an empty title to app_name.
   * OnBoardingPresenter always passes a null title, so its dialogs show app_name.
   */
  public void showErrorDialog(String title, String errorMessage) {
    if (TextUtils.isEmpty(errorMessage)) {
      errorMessage = getActivity().getString(R.string.error_generic);
    }
    if (TextUtils.isEmpty(title)) {
      title = getActivity().getString(R.string.app_name);
    }

    new WindDialog.DialogBuilder(getActivity(),title)
            .addMessage(errorMessage)
            .confirmTextRes(R.string.generic_ok)
            .create()
            .showDialog(getActivity());
  }

  /**
   * The caller's listener receives both the continue and the not-now actions; this dialog does no
   * navigation of its own.
   */
  public void showCredentialsError(WindDialog.OnDialogActionListener listener) {
    String title = getActivity().getString(R.string.error_credential_title);
    String message = getActivity().getString(R.string.error_credenial_message);

    new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.INFO,title)
            .addMessage(message)
            .confirmTextRes(R.string.generic_continue_button)
            .cancelTextRes(R.string.generic_not_now)
            .listener(listener)
            .create()
            .showDialog(getActivity());
  }

  /**
   * Only the message can be replaced by the caller; the title is always error_fraud_title.
   */
  public void showFraudError(String errorMessage, WindDialog.OnDialogActionListener listener) {
    if (TextUtils.isEmpty(errorMessage)) {
      errorMessage = getActivity().getString(R.string.error_fraud_message);
    }
    String title = getActivity().getString(R.string.error_fraud_title);
    new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR,title)
            .addMessage(errorMessage)
            .confirmTextRes(R.string.generic_exit)
            .listener(listener)
            .create()
            .showDialog(getActivity());
  }

  /**
   * isSmsFlow chooses the mobile strings when true and the fix strings when false, for title,
   * message and resend button alike.
   */
  public void showResendOtp(WindDialog.OnDialogActionListener listener, boolean isSmsFlow) {
    int titleResId = isSmsFlow ? R.string.two_factor_resend_otp_mobile_title : R.string.two_factor_resend_otp_fix_title;
    int messageResId = isSmsFlow ? R.string.two_factor_resend_otp_mobile_message : R.string.two_factor_resend_otp_fix_message;
    int confirmResId = isSmsFlow ? R.string.two_factor_resend_otp_mobile_resend : R.string.two_factor_resend_otp_fix_resend;
    String title = getActivity().getString(titleResId);
    new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.INFO, title)
            .addMessageRes(messageResId)
            .confirmTextRes(confirmResId)
            .cancelTextRes(R.string.cancel_app)
            .listener(listener)
            .create()
            .showDialog(getActivity());
  }

  public void showProfileError(UserProfile2 profileApp) {

    // Does nothing unless the available stacks equal "NONE"; a null profileApp throws
    // NullPointerException here.
    if(!profileApp.getAvailableStacks().equals("NONE")) {
      return;
    }

    String title = getActivity().getString(R.string.app_name);
    // The message is looked up under "BSN_STACK_NONE", with R.string.update_running_block passed
    // along to getBusinessMessage.
    String message = FunctionsKt.getBusinessMessage(getActivity(), "BSN_STACK_NONE", R.string.update_running_block);

    // Closing the dialog closes the app
    new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR,title)
            .addMessage(message)
            .confirmTextRes(R.string.tooltip_close)
            .listener(new WindDialog.OnDialogActionListener() {
              @Override
              public void onConfirm(boolean checked, String editTextValue) {
                // Confirming finishes the hosting activity, which closes the app as the comment
                // above says.
                getActivity().finish();

              }
            })
            .create()
            .showDialog(getActivity());
  }

  /**
   * Static entry point used by the retrieved-email dialog listeners to reach showLoginWithEmail on
   * the given navigator.
   */
  public static void openLoginWithEmail(OnBoardingNavigator onBoardingNavigator,String email) {
    onBoardingNavigator.showLoginWithEmail(email);
  }
}
