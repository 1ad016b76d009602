/*
 * Runs a sign-up form that collects email, username, fiscal code and customer code into one
 * SignUpInfo and sends it to SignUpViewModel.registerEmailStep1. getExtras reads the arguments set
 * by either newInstance and prefills the form from a serialized SocialInfo or from a customer code
 * and fiscal code pair. onViewCreated then wires the views, listeners, Facebook token tracking and
 * a LiveData observer in a fixed order, and the continue button validates the trimmed field text
 * with checkCredential before it registers. Switching the Facebook account logs out and logs in
 * again, and a token change starts a Graph request whose callback refreshes mSocialInfo,
 * mSignUpInfo and the email field. The observer sends a success to the confirmation-code step and
 * sends errors to forgot-password or to an error message.
 */
package it.wind.valvoNix.flows.onboarding.signupflow.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.onboarding.signupflow.viewmodel.SignUpViewModel;
import it.wind.valvoNix.flows.onboarding.signupflow.viewmodel.factory.SignUpViewModelFactory;
import it.wind.valvoNix.helpers.data.ValidationHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.windmanager.data.WindError;
import it.wind.valvoNix.windmanager.data.WindServiceError;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import app.model5.SocialInfo;
import app.account2.SignUpInfo;

import java.util.Arrays;

import javax.inject.Inject;

import org.json.JSONException;

public class SmsNotAvailableSignUpFragment extends WindFragment {

    private static final String EXTRA_CF_KEY = "EXTRA_CF_KEY";
    private static final String EXTRA_CUSTOMER_KEY = "EXTRA_CUSTOMER_KEY";
    /**
     * A WindError with this code sends the user to forgot-password instead of showing the error
     * message.
     */
    private static final int ERROR_CODE_USER_ALREADY_REGISTERED = 5;
    private static final String EXTRA_SOCIAL_INFO_KEY = "social-info-key";
    /**
     * Set through injectDependencies; bindViewModel passes it to ViewModelProviders, so injection
     * has to happen before the view model is built.
     */
    @Inject public SignUpViewModelFactory mViewModelFactory;

    private SignUpViewModel mViewModel;

    private CallbackManager mCallbackManager;
    private AccessTokenTracker mAccessTokenTracker;
    private TextView mChangeSocialAccountTextView;
    private EditText mEmailEditText;
    private Group mSocialGroup;
    /**
     * True only when the arguments held a non-null SocialInfo; it decides whether the social group
     * shows and whether the continue button copies the Facebook token.
     */
    private boolean mIsSocial;
    private Button mContinueButton;
    private EditText mUsernameEditText;
    private EditText mFiscalCodeEditText;
    private EditText mCustomerCodeEditText;
    private TextView mSocialWelcomeMessageTextView;

    /**
     * Logging out first clears the current token; the tracker in setupFacebook ignores that null
     * and requests the profile once the new login delivers a token.
     */
    private View.OnClickListener mOnChangeSocialAccountListener = v -> {
        // Log out before starting a new Facebook login
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList(getArchBaseActivity().getResources()
                        .getStringArray(R.array.facebook_permissions)));
    };

    /**
     * Collects every value sent to registration: it is filled from the arguments, the Graph
     * callback, the form fields and the contract id of a successful response.
     */
    private SignUpInfo mSignUpInfo = new SignUpInfo();
    private SocialInfo mSocialInfo = null;

    /**
     * Callback from FB API that collects all information about current account
     **/
    private GraphRequest.GraphJSONObjectCallback mGraphJSONObjectCallback = (object, response) -> {
        // A missing key makes getString throw JSONException, which is only logged; setters that
        // ran before the failing one keep their values, so mSocialInfo can end up partly updated.
        try {
            if (mSocialInfo == null) {
                mSocialInfo = new SocialInfo();
            }

            mSocialInfo.setName(object.getString("name"));
            mSocialInfo.setEmail(object.getString("email"));
            mSocialInfo.setUserFacebookId(object.getString("id"));
            // The picture URL comes from a string resource format that takes the Facebook id as
            // its argument.
            String url = String.format(getString(R.string.facebook_user_picture_formatter),
                    mSocialInfo.getUserFacebookId());
            mSocialInfo.setPictureAbsoluteUrl(url);
            // The token is read from the request that produced this response, which getProfileInfo
            // built from the tracked token.
            mSocialInfo.setToken(response.getRequest().getAccessToken().getToken());

            mSignUpInfo.setEmail(mSocialInfo.getEmail());
            mSignUpInfo.setFacebookAuthToken(mSocialInfo.getToken());
            mSignUpInfo.setSocialInfo(mSocialInfo);
            // The email field is overwritten, so any text typed before the account switch is
            // replaced.
            mEmailEditText.setText(mSocialInfo.getEmail());

            mChangeSocialAccountTextView.setText(getString(R.string.sign_up_change_account_s,
                    mSocialInfo.getName()));
        } catch (JSONException e) {
            LoggerHelper.windLog(e.getMessage(), e);
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override public void afterTextChanged(Editable s) {}
    };

    /**
     * Check all entered information, marking the invalid fields with an error
     */
    private boolean checkCredential(@NonNull String email, @NonNull String username,
                                    @NonNull String fiscalCode, @NonNull String customerCode) {
        // Errors from an earlier attempt are cleared first, so only the current failures show.
        mEmailEditText.setError(null);
        mUsernameEditText.setError(null);
        mFiscalCodeEditText.setError(null);
        mCustomerCodeEditText.setError(null);

        // Each failing check overwrites this, so focus lands on the last failing field in check
        // order: username, email, customer code, fiscal code. Example: an empty username and a
        // malformed email give focus to the email field.
        EditText editTextToFocus = null;

        boolean result = true;

        if (TextUtils.isEmpty(username)) {
            result = false;
            editTextToFocus = mUsernameEditText;
            editTextToFocus.setError(getString(R.string.on_boarding_error_login_user_empty));
        }

        // The validator result has three states: null selects the missing-value message, false
        // selects the wrong-format message, and true passes.
        Boolean isValidEmail = ValidationHelper.isValidMailAddress(email);
        if (isValidEmail == null) {
            result = false;
            editTextToFocus = mEmailEditText;
            editTextToFocus.setError(getString(R.string.sign_up_no_sms_empty_email));
        } else if (!isValidEmail) {
            result = false;
            editTextToFocus = mEmailEditText;
            editTextToFocus.setError(getString(R.string.sign_up_no_sms_wrong_email));
        }

        Boolean isValidCustomerCode = ValidationHelper.isValidCustomerCode(customerCode);
        if (isValidCustomerCode == null) {
            result = false;
            editTextToFocus = mCustomerCodeEditText;
            editTextToFocus.setError(getString(R.string.forgot_psw_missing_customer_code));
        } else if (!isValidCustomerCode) {
            result = false;
            editTextToFocus = mCustomerCodeEditText;
            editTextToFocus.setError(getString(R.string.sign_up_no_sms_wrong_customer_code));
        }

        Boolean isValidTaxCode = ValidationHelper.isValidTaxCode(fiscalCode);
        if (isValidTaxCode == null) {
            result = false;
            editTextToFocus = mFiscalCodeEditText;
            editTextToFocus.setError(getString(R.string.forgot_psw_missing_tax_code));
        } else if (!isValidTaxCode) {
            result = false;
            editTextToFocus = mFiscalCodeEditText;
            editTextToFocus.setError(getString(R.string.forgot_psw_invalid_tax_code));
        }

        if (!result) {
            // editTextToFocus is non-null here because every path that sets result to false also
            // assigns it.
            editTextToFocus.requestFocus();
        }

        return result;
    }

    /**
     * Retrieve views from layout
     */
    private void findViews(@NonNull View view) {
        mSocialGroup = view.findViewById(R.id.social_group);
        mEmailEditText = view.findViewById(R.id.sign_up_email_edit_text);
        mContinueButton = view.findViewById(R.id.sign_up_continue_button);
        mUsernameEditText = view.findViewById(R.id.sign_up_username_edit_text);
        mFiscalCodeEditText = view.findViewById(R.id.sign_up_fiscal_code_edit_text);
        mCustomerCodeEditText = view.findViewById(R.id.sign_up_customer_code_edit_text);
        mSocialWelcomeMessageTextView = view.findViewById(R.id.sign_up_welcome_message_text_view);
        mChangeSocialAccountTextView = view.findViewById(R.id.sign_up_welcome_message_link_text_view);
    }

    /** Get extra information from fragment creation **/
    private void getExtras() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The social key is checked first, so arguments that carry both kinds of keys are
            // treated as social.
            if (bundle.containsKey(EXTRA_SOCIAL_INFO_KEY)) {
                // User performed login with social account
                mSocialInfo = (SocialInfo) bundle.getSerializable(EXTRA_SOCIAL_INFO_KEY);
                // If the key is present with a null value, the fragment stays in non-social mode
                // and nothing is prefilled.
                mIsSocial = mSocialInfo != null;
                // That's all, we retrieve all necessary information from social
                if (mIsSocial) {
                    mSignUpInfo.setSocialInfo(mSocialInfo);
                    mSignUpInfo.setEmail(mSocialInfo.getEmail());
                    mSignUpInfo.setFacebookAuthToken(mSocialInfo.getToken());
                }
            } else if (bundle.containsKey(EXTRA_CUSTOMER_KEY) &&
                    bundle.containsKey(EXTRA_CF_KEY)) {

                // User performed login without social account
                mSocialInfo = null;
                mIsSocial = false;

                String customerCode = bundle.getString(EXTRA_CUSTOMER_KEY);
                String cf = bundle.getString(EXTRA_CF_KEY);

                mSignUpInfo.setCustomerId(customerCode);
                mSignUpInfo.setSsnOrVatCode(cf);

                // Insert customer code and cf
                EditText cfEditText = getView().findViewById(R.id.sign_up_fiscal_code_edit_text);
                cfEditText.setText(cf);
                EditText customerEditText = getView().findViewById(R.id.sign_up_customer_code_edit_text);
                customerEditText.setText(customerCode);
            }
        }
    }

    private void getProfileInfo(@NonNull AccessToken accessToken) {
        GraphRequest accountRequest = GraphRequest.newMeRequest(accessToken,
                mGraphJSONObjectCallback);

        Bundle bundle = new Bundle();
        // The fields parameter limits which profile fields the Graph API returns; the result goes
        // to mGraphJSONObjectCallback.
        bundle.putString("fields", getString(R.string.facebook_fields_require));
        accountRequest.setParameters(bundle);
        accountRequest.executeAsync();
    }

    /**
     * Arguments built by this factory make getExtras take the social branch.
     */
    public static @NonNull SmsNotAvailableSignUpFragment newInstance(@NonNull SocialInfo socialInfo) {
        SmsNotAvailableSignUpFragment fragment = new SmsNotAvailableSignUpFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_SOCIAL_INFO_KEY, socialInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Arguments built by this factory make getExtras take the customer-code branch and prefill
     * both code fields.
     */
    public static @NonNull SmsNotAvailableSignUpFragment newInstance(@NonNull String customerCode,
                                                                     @NonNull String cf) {
        SmsNotAvailableSignUpFragment fragment = new SmsNotAvailableSignUpFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CF_KEY, cf);
        bundle.putString(EXTRA_CUSTOMER_KEY, customerCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupFacebook() {
        mCallbackManager = CallbackManager.Factory.create();

        // A tracker left over from an earlier view creation is stopped before a new one replaces
        // it, so only one tracker reacts to token changes.
        if (mAccessTokenTracker != null) {
            mAccessTokenTracker.stopTracking();
        }
        mAccessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
                                                       AccessToken currentAccessToken) {
                // A null token, such as the one set by logOut, is ignored.
                if (currentAccessToken != null) {
                    getProfileInfo(currentAccessToken);
                }
            }
        };
    }

    private void setupListeners() {
        mEmailEditText.addTextChangedListener(mTextWatcher);
        mUsernameEditText.addTextChangedListener(mTextWatcher);
        mFiscalCodeEditText.addTextChangedListener(mTextWatcher);
        mCustomerCodeEditText.addTextChangedListener(mTextWatcher);

        mContinueButton.setOnClickListener(v -> {

            // SignUpInfo keeps the trimmed field text, the same values that are checked below.
            mSignUpInfo.setCustomerId(mCustomerCodeEditText.getText().toString().trim());
            mSignUpInfo.setSsnOrVatCode(mFiscalCodeEditText.getText().toString().trim());
            mSignUpInfo.setEmail(mEmailEditText.getText().toString().trim());
            mSignUpInfo.setUsername(mUsernameEditText.getText().toString().trim());
            mSignUpInfo.setSocialInfo(mSocialInfo);

            if (mIsSocial) {
                // Once again if user is social we need to retrieve the token
                mSignUpInfo.setFacebookAuthToken(mSocialInfo.getToken());
            }

            // The same trimmed text is read again here for validation.
            String email = mEmailEditText.getText().toString().trim();
            String userName = mUsernameEditText.getText().toString().trim();
            // customerCode holds the fiscal-code text and cf holds the customer-code text; their
            // positions in the call match the fiscalCode and customerCode parameters of
            // checkCredential.
            String customerCode = mFiscalCodeEditText.getText().toString().trim();
            String cf = mCustomerCodeEditText.getText().toString().trim();

            // registerEmailStep1 runs only when every field passes; its outcome arrives through
            // the LiveData observed in setupObservers.
            if (checkCredential(email, userName, customerCode, cf)) {
                mViewModel.registerEmailStep1(mSignUpInfo);
            }
        });
        mChangeSocialAccountTextView.setOnClickListener(mOnChangeSocialAccountListener);
    }

    /**
     * Setup all LiveData
     */
    private void setupObservers() {
        // Clear Observers
        mViewModel.getSignUpInfoLiveData().removeObservers(this);

        // Setup new observer
        mViewModel.getSignUpInfoLiveData().observe(this, response -> {
            // A success that carries a SignUpInfo copies only its contract id into mSignUpInfo and
            // moves on to the confirmation-code step; a null payload does nothing.
            if (response instanceof WindServiceResponse) {
                SignUpInfo signUpInfo = response.getResponseObject();
                if (signUpInfo != null) {
                    mSignUpInfo.setContractId(signUpInfo.getContractId());
                    mViewModel.showConfirmationCode(mSignUpInfo);
                }
            } else if (response instanceof WindServiceError) {
                WindError error = response.getError();
                // Every error response is tracked, including one with a null WindError.
                mViewModel.trackSignUpEnd(true, mIsSocial, false);
                if (error != null) {
                    // Code 5 opens forgot-password with the entered data; any other error shows
                    // its message only when the message is non-null.
                    if (error.getCode() == ERROR_CODE_USER_ALREADY_REGISTERED) {
                        mViewModel.goToForgotPsw(mSignUpInfo, true);
                    } else {
                        if (error.getMessage() !=null) {
                            mViewModel.showError(error.getMessage());
                        }
                    }
                }
            }
        });
    }

    /** Fill views with information from social or not **/
    private void setupViews() {
        // In non-social mode the group is GONE and the email field keeps whatever text it already
        // has.
        mSocialGroup.setVisibility(mIsSocial ? View.VISIBLE : View.GONE);

        if (mIsSocial) {
            mEmailEditText.setText(mSocialInfo.getEmail());
            mChangeSocialAccountTextView.setText(getString(R.string.sign_up_change_account_s,
                    mSocialInfo.getName()));

            mSocialWelcomeMessageTextView.setText(getString(R.string.sign_up_social_welcome_s,
                    mSocialInfo.getName()));
        }
    }

    @Override protected void bindViewModel() {
        // The view model is scoped to this fragment and built by the injected factory, so
        // mViewModelFactory must already be set.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SignUpViewModel.class);
    }

    @Override public void injectDependencies() {
        DaggerManager.getInstance().getSignUpFlowComponent().inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go first to the CallbackManager created in setupFacebook; the login started by
        // the account-switch listener returns here.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up_sms_not_available_step, container, false);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Stopping the tracker here keeps token changes from calling back into a destroyed
        // fragment.
        if (mAccessTokenTracker != null) {
            mAccessTokenTracker.stopTracking();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getExtras runs first because setupViews reads mIsSocial and mSocialInfo; findViews has
        // to come before setupListeners and setupViews, which use the view fields.
        getExtras();
        findViews(view);
        setupListeners();
        setupViews();
        setupFacebook();
        setupObservers();
        // The tracking call uses the social flag that getExtras resolved.
        mViewModel.trackStepOneNoSmsScreen(mIsSocial);
    }
}
