/*
 * Runs the SMS code screen used for login, account creation and e-mail recovery. onViewCreated
 * looks up the views, reads the line id, sets the texts, wires the listeners and observers, and
 * then sets the submit button state. Taps on resend and submit call LoginViewModel methods chosen
 * by the current operation, and the results come back through LiveData. getOtp, getOtpVerify and
 * getRecoverOtpVerify are observed once per created view, while the two login result LiveData are
 * observed again on each login submit. Each error code leads to a dialog whose button clears the
 * code, goes back, reopens login or restarts a flow through SessionState.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import api.request.SessionState;
import firebase.Failure;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.LoginViewModel;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

/**
 * Verifies the SMS OTP for the current operation read from SessionState.getInstance().getOnBoardingType(). It resends the code,
 * submits it, and reacts to the error codes the view model reports for each request.
 */
public class OnBoardingOtpVerifyFragment extends WindFragment {
    /**
     * Tag passed to LoggerHelper.windLog when the login result observer in loginOtp fires.
     */
    private static final String LOG_TAG = "OnBoardingOtpVerifyFragment";

    /**
     * Filled by the component call in injectDependencies. bindViewModel passes it to
     * ViewModelProviders, so it must be set before that call.
     */
    @Inject
    public OnBoardingViewModelFactory mViewModelFactory;
    /**
     * Set in bindViewModel and used by every listener and observer, so any code that touches it
     * before bindViewModel runs would find it null.
     */
    LoginViewModel mViewModel;

    /**
     * Widget holding the typed code. getCode feeds the submit button rule and the three verify
     * requests, and clear() empties it after a wrong-code dialog.
     */
    WidgetOtpLinearLayout widgetOtpLinearLayout;

    private TextView mResendOtpTextView;
    private TextView mSmsUnavailableTextView;
    private TextView mOtpDescriptionTextView;
    private Button mSubmitButton;
    private TextView mLoginTitle;
    private TextView mSubTitle;

    /**
     * Starts empty and is replaced in onViewCreated by the session line id. Both the description
     * text and the login resend request use that value.
     */
    private String mNumber = "";

    public OnBoardingOtpVerifyFragment() {
    }

    @Override
    public void injectDependencies() {
        // Gets the onboarding component from the shared DaggerManager and fills the @Inject fields
        // of this fragment.
        DaggerManager.getInstance().getOnBoardingFlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        // The provider is tied to this fragment, so later calls made while the fragment lives
        // return the same LoginViewModel, which mViewModelFactory builds on the first call.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LoginViewModel.class);
    }

    /**
     * Empty, so this screen reports no screen view of its own.
     */
    @Override
    protected void trackScreen() {

    }

    /**
     * Runs when the back key reaches this fragment; the return value comes from the base class.
     */
    @Override
    public boolean onBackPressed() {
        // Clearing the register LiveData before leaving means any observer attached later starts
        // from null instead of the last register value.
        mViewModel.getRegisterLiveData().setValue(null);
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is not added to the container here, as the
        // fragment API expects.
        return inflater.inflate(R.layout.fragment_on_boarding_otp, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be found first, because every step after this reads the fields that findViews
        // sets.
        findViews(view);
        // Read before setupViews, which puts this value into the description text.
        mNumber = SessionState.getInstance().getLineId();

        setupViews();
        setupListeners();
        setupObservers();

        // Run last so the button matches the code already in the widget when the view is built. An
        // empty code has length 0, so the button starts disabled.
        setLoginButtonStatus();
    }

    /**
     * Looks up every view this screen touches, once per created view. The ids come from
     * fragment_on_boarding_otp.
     */
    private void findViews(@NonNull View view) {
        mResendOtpTextView = view.findViewById(R.id.on_boarding_otp_not_sent_textView);
        mSmsUnavailableTextView = view.findViewById(R.id.on_boarding_sms_unavailable_textView);
        mOtpDescriptionTextView = view.findViewById(R.id.on_boarding_otp_description_textView);
        mSubmitButton = view.findViewById(R.id.on_boarding_login_button);
        mLoginTitle = view.findViewById(R.id.login_title_text_view);
        mSubTitle = view.findViewById(R.id.on_boarding_otp_subtitle_textView);
        // The field's type fixes the cast, so the layout element with this id must be a
        // WidgetOtpLinearLayout or the assignment throws.
        widgetOtpLinearLayout = view.findViewById(R.id.pin_container);

    }

    /**
     * Sets the texts that depend on the line id and on the operation.
     */
    private void setupViews() {
        // StringsHelper.fromHtml turns the markup in these strings into styled text before it is
        // shown.
        mResendOtpTextView.setText(StringsHelper.fromHtml(getString(R.string.on_boarding_otp_resend)));
        mSmsUnavailableTextView.setText(StringsHelper.fromHtml(getString(R.string.on_boarding_otp_cant_recieve)));
        // The number fills the format argument of on_boarding_otp_message, so an empty mNumber
        // leaves that slot blank.
        mOtpDescriptionTextView.setText(getString(R.string.on_boarding_otp_message, mNumber));

        // current operation: 0 login, 1 account creation, 2 email recovery
        switch (SessionState.getInstance().getOnBoardingType()) {
            // Login keeps the title from the layout, and so does any value other than 0, 1 and 2.
            case 0:

                break;
            case 1:
                mLoginTitle.setText(getString(R.string.on_boarding_create_account_titile));
                break;
            case 2:
                mLoginTitle.setText(getString(R.string.on_boarding_retrive_email_titile));
                break;
        }
    }

    /**
     * Wires four inputs: the code widget, resend, no-SMS and submit. The resend and submit
     * handlers read the operation when tapped, not when they are set up.
     */
    private void setupListeners() {
        // The widget reports validation changes as the user types, and each change recomputes the
        // submit button state.
        widgetOtpLinearLayout.setListener(new WidgetOtpLinearLayout.OtpListener() {
            @Override
            public void onValidationChange(String code) {
                // The button is disabled while the code is shorter than 6 characters or has a
                // space. setLoginButtonStatus applies the same rule, so keep the two in step.
                if (code.length() < 6 || code.contains(" ")) {
                    mSubmitButton.setEnabled(false);
                    // When disabled, the button stays mostly visible at 0.9 alpha instead of being
                    // hidden.
                    mSubmitButton.setAlpha(0.9f);
                } else {
                    mSubmitButton.setEnabled(true);
                    mSubmitButton.setAlpha(1);
                }
            }

            // Completing the code does nothing by itself, so no request is sent until the submit
            // button is tapped.
            @Override
            public void onCodeComplete(String code) {
            }
        });
        mResendOtpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same operation switch as setupViews and submit; a value other than 0, 1
                // or 2 sends nothing.
                switch (SessionState.getInstance().getOnBoardingType()) {
                    case 0:
                        // Login is the only case that passes the number; the other two requests
                        // take no argument here.
                        mViewModel.postSendOtp(mNumber);
                        break;
                    case 1:
                        mViewModel.postSendOtp();
                        break;
                    case 2:
                        mViewModel.postSendOtpRecover();

                        break;
                }
            }
        });
        mSmsUnavailableTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the choice of the next screen to the view model.
                mViewModel.goToNoSMS();
            }
        });
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For login, the code entered in the widget is sent as the password, with
                // SessionState.getInstance().getUsername() as the username. Operation values other than 0, 1 and 2 do nothing.
                switch (SessionState.getInstance().getOnBoardingType()) {
                    case 0:
                        // Goes through loginOtp instead of a direct view model call, because that
                        // method also attaches the observers for the login result.
                        loginOtp(SessionState.getInstance().getUsername(), widgetOtpLinearLayout.getCode());
                        break;
                    case 1:
                        mViewModel.postOtpVerify(widgetOtpLinearLayout.getCode());
                        break;
                    case 2:
                       mViewModel.postOtpVerifyRecover(widgetOtpLinearLayout.getCode());
                        break;
                }
            }
        });
    }

    /**
     * Runs once per created view. The observers are bound to the fragment, not the view, so
     * removing them first stops a recreated view from adding a second observer that would show
     * each dialog twice.
     */
    private void setupObservers() {
        mViewModel.getOtp().removeObservers(this);
        mViewModel.getOtpVerify().removeObservers(this);
        mViewModel.getRecoverOtpVerify().removeObservers(this);

        // Only outcomes of type Failure are handled here; any other outcome is ignored. The chain of
        // error codes below also appears in the getOtpVerify observer and in loginOtp, so a change
        // to one normally belongs in all three.
        mViewModel.getOtp().observe(this, windOutcome -> {
            // Any value that is not a Failure, including a Success, passes through with no action.
            if (windOutcome instanceof Failure) {
                // Every branch checks the code for null before equals. A Failure with no code
                // skips them all and reaches the final else.
                if (windOutcome.getError().getErrorCode() != null && windOutcome.getError().getErrorCode().equals("ERR-OTP-01")) {
                    mViewModel.trackRegisterOTP(false);
                    // postErrorOneButton takes the button label and the message resource. The
                    // retry button only clears the widget, so the user can type the code again on
                    // this screen.
                    mViewModel.postErrorOneButton(getContext(), windOutcome, getString(R.string.btn_riprova), getString(R.string.on_boarding_verify_wrong_otp), new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick(boolean checkBoxChecked, String typedMasterPass) {
                            widgetOtpLinearLayout.clear();
                        }
                    });
                } else if (windOutcome.getError().getErrorCode() != null && windOutcome.getError().getErrorCode().equals("ERR-OTP-02")) {
                    mViewModel.trackRegisterOTP(false);
                    // Here the button label is btn_ok, and pressing it goes back through the
                    // activity, leaving this screen.
                    mViewModel.postErrorOneButton(getContext(), windOutcome, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_expired_otp), new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick(boolean checkBoxChecked, String typedMasterPass) {
                            getArchBaseActivity().onBackPressed();
                        }
                    });
                } else if (windOutcome.getError().getErrorCode() != null && windOutcome.getError().getErrorCode().equals("ERR-LINE-01")) {
                    mViewModel.trackRegisterOTP(false);
                    // The flag is set on the error object before that same object is handed to
                    // postError.
                    windOutcome.getError().setHandled(true);
                    mViewModel.postError(getArchBaseActivity(), windOutcome);
                } else if (windOutcome.getError().getErrorCode() != null) {
                    if (windOutcome.getError().getErrorCode().equals("ERR-OTP-03")) {
                        mViewModel.postErrorOneButton(getContext(), windOutcome, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_more__required_otp), new WindDialog.WindDialogListener() {
                            @Override
                            public void positiveClick(boolean checkBoxChecked, String typedMasterPass) {
                                mViewModel.showLogin(true);
                            }
                        });
                    } else if (windOutcome.getError().getErrorCode().equals("ERR-OTP-04")) {
                        mViewModel.postErrorOneButton(getContext(), windOutcome, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_limit_otp), new WindDialog.WindDialogListener() {
                            @Override
                            public void positiveClick(boolean checkBoxChecked, String typedMasterPass) {
                                mViewModel.showLogin(true);
                            }
                        });
                    } else if (windOutcome.getError().getErrorCode().equals("ERR-SMS-01")) {
                        mViewModel.postErrorOneButton(getContext(), windOutcome, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_error_otp), new WindDialog.WindDialogListener() {
                            @Override
                            public void positiveClick(boolean checkBoxChecked, String typedMasterPass) {
                                mViewModel.showLogin(true);
                            }
                        });
                    } else {
                        // A code not listed here goes to the generic error path and is counted as
                        // a failed OTP.
                        mViewModel.trackRegisterOTP(false);

                        mViewModel.postError(getArchBaseActivity(), windOutcome);
                    }
                } else {
                    // Reached only when the code is null.
                    mViewModel.trackRegisterOTP(false);
                    mViewModel.postError(getArchBaseActivity(), windOutcome);
                }
            }
        });
        // Unlike getOtp, this observer acts on both Success and Failure; any other value is
        // ignored.
        mViewModel.getOtpVerify().observe(this, windOutcome -> {
            // On success, a good OTP is recorded before navigation to the e-mail entry screen is
            // requested.
            if (windOutcome instanceof Success) {
                mViewModel.trackRegisterOTP(true);
                mViewModel.goToInsertEmail();
            } else if (windOutcome instanceof Failure) {
                // The value from getData().getUsernames() and the code itself are stored before the navigation to
                // the email-already-used screen is requested.
                if (windOutcome.getError().getErrorCode() != null && windOutcome.getError().getErrorCode().equals("ERR-REG-05")) {
                    // ERR-REG-05 is tested before the OTP codes. It is the only failure in this
                    // observer that navigates instead of showing a dialog, and it does not call
                    // trackRegisterOTP.
                    mViewModel.trackRegisterAlreadyRegister();
                    // getData() is read on a Failure, so this branch requires the failed outcome
                    // to carry data.
                    SessionState.getInstance().setUsernames(windOutcome.getData().getUsernames());
                    SessionState.getInstance().setErrorCode("ERR-REG-05");
                    mViewModel.goToEmailAlreadyUsed();
                } else if (windOutcome.getError().getErrorCode() != null && windOutcome.getError().getErrorCode().equals("ERR-OTP-01")) {
                    mViewModel.trackRegisterOTP(false);
                    mViewModel.postErrorOneButton(getContext(), windOutcome, getString(R.string.btn_riprova), getString(R.string.on_boarding_verify_wrong_otp), new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick(boolean checkBoxChecked, String typedMasterPass) {
                            widgetOtpLinearLayout.clear();
                        }
                    });
                } else if (windOutcome.getError().getErrorCode() != null && windOutcome.getError().getErrorCode().equals("ERR-OTP-02")) {
                    mViewModel.trackRegisterOTP(false);
                    mViewModel.postErrorOneButton(getContext(), windOutcome, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_expired_otp), new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick(boolean checkBoxChecked, String typedMasterPass) {
                            getArchBaseActivity().onBackPressed();
                        }
                    });
                } else if (windOutcome.getError().getErrorCode() != null && windOutcome.getError().getErrorCode().equals("ERR-LINE-01")) {
                    mViewModel.trackRegisterOTP(false);
                    windOutcome.getError().setHandled(true);
                    mViewModel.postError(getArchBaseActivity(), windOutcome);
                } else if (windOutcome.getError().getErrorCode() != null) {
                    if (windOutcome.getError().getErrorCode().equals("ERR-OTP-03")) {
                        mViewModel.postErrorOneButton(getContext(), windOutcome, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_more__required_otp), new WindDialog.WindDialogListener() {
                            @Override
                            public void positiveClick(boolean checkBoxChecked, String typedMasterPass) {
                                mViewModel.showLogin(true);
                            }
                        });
                    } else if (windOutcome.getError().getErrorCode().equals("ERR-OTP-04")) {
                        mViewModel.postErrorOneButton(getContext(), windOutcome, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_limit_otp), new WindDialog.WindDialogListener() {
                            @Override
                            public void positiveClick(boolean checkBoxChecked, String typedMasterPass) {
                                mViewModel.showLogin(true);
                            }
                        });
                    } else if (windOutcome.getError().getErrorCode().equals("ERR-SMS-01")) {
                        mViewModel.postErrorOneButton(getContext(), windOutcome, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_error_otp), new WindDialog.WindDialogListener() {
                            @Override
                            public void positiveClick(boolean checkBoxChecked, String typedMasterPass) {
                                mViewModel.showLogin(true);
                            }
                        });
                    } else {
                        mViewModel.trackRegisterOTP(false);

                        mViewModel.postError(getArchBaseActivity(), windOutcome);
                    }
                } else {
                    mViewModel.trackRegisterOTP(false);
                    mViewModel.postError(getArchBaseActivity(), windOutcome);
                }
            }
        });


        // ERR-CHECK-08 is the only special code here. Every other failure goes straight to
        // postError with no tracking call.
        mViewModel.getRecoverOtpVerify().observe(this, windOutcome -> {
            // On success the emails dialog is built from the e-mails of the result; no other action is taken on this
            // screen.
            if (windOutcome instanceof Success) {
                // Recovery success does not call trackRegisterOTP, unlike the success path of the
                // getOtpVerify observer.
                mViewModel.showEmailsDialog(windOutcome.getData().getEmails());
            } else if (windOutcome instanceof Failure) {


                // Only this observer also checks getError() for null before reading the code.
                if (windOutcome.getError() != null && windOutcome.getError().getErrorCode() != null && windOutcome.getError().getErrorCode().equals("ERR-CHECK-08")) {

                    // The message text comes from the view model's error map by key, not from a
                    // string resource.
                    String erroreErr07Message = mViewModel.getErrorMapByKey("ERR-CHECK-08");
                    // TextUtils.isEmpty is true for null as well as an empty string, so a missing
                    // map entry also falls back to generic_error.
                    if (TextUtils.isEmpty(erroreErr07Message)) {
                        erroreErr07Message = getString(R.string.generic_error);
                    }

                    // The line is read once, when the error arrives. Both dialog buttons then use
                    // that value, and the SessionState.getInstance().resetInstance() call they make does not change it.
                    String savedLine = SessionState.getInstance().getLineId();

                    // The positive button carries the sign-up label and the negative button the
                    // sign-in label, which matches the two handlers below.
                    mViewModel.postErrorTwoButtonWithText(getContext(), erroreErr07Message, windOutcome, getString(R.string.on_boarding_retrive_email_button_sign_up), getString(R.string.on_boarding_retrive_email_button_sign_in), new WindDialog.WindDialogListener() {

                        @Override
                        public void positiveClick(boolean checkBoxChecked, String input) {
                            // The sign-up choice calls resetInstance(), setOnBoardingType(1), then restarts registration
                            // with a cleared back stack.
                            SessionState.getInstance().resetInstance();
                            SessionState.getInstance().setOnBoardingType(1);
                            mViewModel.goToRegisterClearStack();
                        }

                        @Override
                        public void negativeClick(boolean checkBoxChecked, String input) {
                            // The OTP is requested for the saved line before the state calls below
                            // run. The same line is then passed to setLineId and setUsername before the verify
                            // screen is opened with a cleared stack.
                            mViewModel.postSendOtp(savedLine);

                            SessionState.getInstance().resetInstance();
                            SessionState.getInstance().setOnBoardingType(0);
                            SessionState.getInstance().setLineId(savedLine);
                            SessionState.getInstance().setUsername(savedLine);

                            mViewModel.goToOtpVerifyClearStack();
                        }

                    });

                } else {
                    // Any other failure, including one whose error is null, goes to postError,
                    // here with getContext() instead of the activity.
                    mViewModel.postError(getContext(), windOutcome);
                }

            }
        });


    }

    /**
     * Starts the login request, then attaches the two result observers again on each login submit.
     * Its error chain matches setupObservers, with two extra codes checked first.
     */
    private void loginOtp(@NonNull String username, @NonNull String password) {
        // Removing the observers before observing again stops repeated submits from stacking
        // observers on the same LiveData.
        mViewModel.getCustomerIdLiveData().removeObservers(this);
        mViewModel.getErrorLiveData().removeObservers(this);

        // The observers are attached after this call. LiveData gives a newly attached observer its
        // latest value, so a result set during the call is still delivered.
        mViewModel.loginOtp(username, password);


        // Success only writes a log line on this screen.
        mViewModel.getCustomerIdLiveData().observe(this, customerId -> LoggerHelper.windLog(LOG_TAG, "login finish"));
        mViewModel.getErrorLiveData().observe(this, windError -> {
            // A null value is skipped, so clearing this LiveData does not open a dialog.
            if (windError == null) return;
            // The constant sits on the left of equals, so a null code gives false here instead of
            // throwing. These two codes use the overload with no message resource and the
            // generic_ok label.
            if ("ERR-AUTH-01".equals(windError.getError().getErrorCode()) || "ERR-CHECK-07".equals(windError.getError().getErrorCode())) {
                mViewModel.postErrorOneButton(getContext(), windError, getString(R.string.generic_ok), new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean checkBoxChecked, String typedMasterPass) {
                        // Goes back through getActivity(), where the other branches use
                        // getArchBaseActivity().
                        getActivity().onBackPressed();
                    }
                });
            } else if (windError.getError().getErrorCode() != null && windError.getError().getErrorCode().equals("ERR-OTP-01")) {
                mViewModel.trackRegisterOTP(false);
                mViewModel.postErrorOneButton(getContext(), windError, getString(R.string.btn_riprova), getString(R.string.on_boarding_verify_wrong_otp), new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean checkBoxChecked, String typedMasterPass) {
                        widgetOtpLinearLayout.clear();
                    }
                });
            } else if (windError.getError().getErrorCode() != null && windError.getError().getErrorCode().equals("ERR-OTP-02")) {
                mViewModel.trackRegisterOTP(false);
                mViewModel.postErrorOneButton(getContext(), windError, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_expired_otp), new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean checkBoxChecked, String typedMasterPass) {
                        getArchBaseActivity().onBackPressed();
                    }
                });
            } else if (windError.getError().getErrorCode() != null && windError.getError().getErrorCode().equals("ERR-LINE-01")) {
                mViewModel.trackRegisterOTP(false);
                // Sets the same handled flag and makes the same postError call as the ERR-LINE-01
                // branch in the getOtp observer.
                windError.getError().setHandled(true);
                mViewModel.postError(getArchBaseActivity(), windError);
            } else if (windError.getError().getErrorCode() != null) {
                if (windError.getError().getErrorCode().equals("ERR-OTP-03")) {
                    mViewModel.postErrorOneButton(getContext(), windError, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_more__required_otp), new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick(boolean checkBoxChecked, String typedMasterPass) {
                            mViewModel.showLogin(true);
                        }
                    });
                } else if (windError.getError().getErrorCode().equals("ERR-OTP-04")) {
                    mViewModel.postErrorOneButton(getContext(), windError, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_limit_otp), new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick(boolean checkBoxChecked, String typedMasterPass) {
                            mViewModel.showLogin(true);
                        }
                    });
                } else if (windError.getError().getErrorCode().equals("ERR-SMS-01")) {
                    mViewModel.postErrorOneButton(getContext(), windError, getString(R.string.btn_ok), getString(R.string.on_boarding_verify_error_otp), new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick(boolean checkBoxChecked, String typedMasterPass) {
                            mViewModel.showLogin(true);
                        }
                    });
                } else {
                    mViewModel.trackRegisterOTP(false);

                    mViewModel.postError(getArchBaseActivity(), windError);
                }
            } else {
                mViewModel.trackRegisterOTP(false);
                // A null code gets the generic error, shown with getContext(), while the inner
                // fallback above passes getArchBaseActivity().
                mViewModel.postError(getContext(), windError);
            }
        });
    }


    /**
     * Applies the listener's rule to the code already in the widget. "123456" enables the button
     * at full alpha, while "12345" (length 5) or "123 56" (contains a space) disables it at 0.9.
     */
    private void setLoginButtonStatus() {
        // getCode() is called twice here and must not return null, or length() throws.
        if (widgetOtpLinearLayout.getCode().length() < 6 || widgetOtpLinearLayout.getCode().contains(" ")) {
            mSubmitButton.setEnabled(false);
            mSubmitButton.setAlpha(0.9f);
        } else {
            mSubmitButton.setEnabled(true);
            mSubmitButton.setAlpha(1);
        }
    }

}
