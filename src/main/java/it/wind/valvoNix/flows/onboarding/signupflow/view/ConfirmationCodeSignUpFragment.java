/*
 * Runs the sign-up step where the user types a confirmation code and then moves on to completing
 * sign-up. The arguments choose one of two paths. One is a serialized SignUpInfo from the previous
 * step. The other is a bare mobile number, for which the fragment starts mobile step 1 itself and
 * chains observers until a username arrives. onViewCreated reads the arguments first, then wires
 * views, listeners, Facebook tracking and observers. The view model's sign-up LiveData is the
 * shared channel: each step-2 reply supplies the username and hands off to the complete-sign-up
 * screen.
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
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import app.model5.SocialInfo;
import app.account2.SignUpInfo;

import java.util.Arrays;

import javax.inject.Inject;

import org.json.JSONException;

public class ConfirmationCodeSignUpFragment extends WindFragment {

    /**
     * Argument key for the number path. When it is present and SIGN_UP_INFO_EXTRA_KEY is absent,
     * getExtras switches to the forgot-password chain.
     */
    private static final String SIGN_UP_NUMBER_EXTRA_KEY = "SIGN_UP_NUMBER_EXTRA_KEY";
    /**
     * Set by injectDependencies through Dagger, and it must be set before bindViewModel builds
     * mViewModel with it.
     */
    @Inject
    public SignUpViewModelFactory mViewModelFactory;
    private SignUpViewModel mViewModel;

    /**
     * True when the SignUpInfo carries a non-empty SSN or VAT code; for example "ABC123" selects
     * email step 2 and the no-SMS instructions. On the number path it is forced to false.
     */
    private boolean mNoSms;
    /**
     * True when the incoming SignUpInfo already holds SocialInfo; it decides whether the social
     * group and welcome texts are shown.
     */
    private boolean mIsSocial;

    private static final String SIGN_UP_INFO_EXTRA_KEY = "sign_up_info_extra_key";

    /**
     * Replaced on each setupFacebook call and stopped in onDestroy so that an older tracker stops
     * reacting to token changes.
     */
    private AccessTokenTracker mAccessTokenTracker;

    private TextView mInstructionsTextView;

    private Group mSocialGroup;

    private EditText mConfirmationCodeEditText;

    private Button mContinueButton;

    private TextView mSocialWelcomeMessageTextView;

    private TextView mChangeSocialAccountTextView;

    /**
     * Created in setupFacebook; onActivityResult forwards the Facebook login result to it, so it
     * must exist before a login is launched.
     */
    private CallbackManager mCallbackManager;

    /**
     * Logs out first and forces web-only login so that a different account can be chosen. The new
     * token reaches the AccessTokenTracker, which fetches the profile again.
     */
    private View.OnClickListener mOnChangeSocialAccountListener = v -> {
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(getArchBaseActivity().getResources().getStringArray(R.array.facebook_permissions)));
    };
    /**
     * Copies the typed code into mSignUpInfo as the PIN, then picks email or mobile step 2 from
     * mNoSms. The reply arrives through the observer on getSignUpInfoLiveData.
     */
    private View.OnClickListener mOnContinueButtonClickListener = v -> {
        this.mSignUpInfo.setPin(mConfirmationCodeEditText.getText().toString());
        if (mNoSms) {
            mViewModel.registerEmailStep2(this.mSignUpInfo);
        } else {
            mViewModel.registerMobileStep2(this.mSignUpInfo);
        }
    };
    private TextWatcher mConfirmationCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Not needed
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Not needed
        }

        // Enables Continue for any non-empty text, for example "" gives disabled and "4821" gives
        // enabled; no length or format check is made.
        @Override
        public void afterTextChanged(Editable s) {
            mContinueButton.setEnabled(!TextUtils.isEmpty(s.toString()));
        }
    };

    /**
     * Set only on the number path, and it tells setupObservers to leave the observer chain from
     * getExtras in place.
     */
    private boolean mFromForgotPsw = false;

    /**
     * Comes from the arguments. The continue handler and the Graph callback dereference it, which
     * works when either argument key was supplied.
     */
    private SignUpInfo mSignUpInfo = null;
    private SocialInfo mSocialInfo = null;

    /**
     * Handles the Graph "me" reply. A null object ends it without changes. If a field is missing,
     * getString throws and the exception is logged, but setters run before the failure keep their
     * values.
     */
    private GraphRequest.GraphJSONObjectCallback mGraphJSONObjectCallback = (object, response) -> {
        if (object == null) {
            return;
        }
        try {
            if (mSocialInfo == null) {
                mSocialInfo = new SocialInfo();
            }
            mSocialInfo.setName(object.getString("name"));
            mSocialInfo.setEmail(object.getString("email"));
            mSocialInfo.setUserFacebookId(object.getString("id"));
            // Builds the picture URL by putting the Facebook id into a string-resource format.
            mSocialInfo.setPictureAbsoluteUrl(String.format(getString(R.string.facebook_user_picture_formatter), mSocialInfo.getUserFacebookId()));
            // The token is read from the request that produced this response, so it matches the
            // profile just fetched.
            mSocialInfo.setToken(response.getRequest().getAccessToken()
                                         .getToken());
            mSignUpInfo.setEmail(mSocialInfo.getEmail());
            mSignUpInfo.setFacebookAuthToken(mSocialInfo.getToken());
            mSignUpInfo.setSocialInfo(mSocialInfo);
            mSocialWelcomeMessageTextView.setText(getString(R.string.sign_up_social_welcome_s, mSocialInfo.getName()));
            mChangeSocialAccountTextView.setText(getString(R.string.sign_up_change_account_s, mSocialInfo.getName()));
        } catch (JSONException e) {
            LoggerHelper.windLog(e.getMessage(), e);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up_confirmation_code_step, container, false);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSignUpFlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        // Scoped to this fragment, so getExtras, the listeners and the observers all share one
        // SignUpViewModel instance.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SignUpViewModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the Facebook SDK first so the login started by the change-account
        // link can complete.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first: setupViews reads mNoSms and mIsSocial, and setupObservers reads
        // mFromForgotPsw, all of which are set here.
        getExtras();
        findViews(view);
        setupViews();
        setupListeners();
        setupFacebook();
        setupObservers();
        mViewModel.trackEnterValidationCodeScreen(mNoSms, mIsSocial);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // It can be null if onViewCreated never ran, because the tracker is only created in
        // setupFacebook.
        if (mAccessTokenTracker != null) {
            mAccessTokenTracker.stopTracking();
        }
    }

    private void getExtras() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(SIGN_UP_INFO_EXTRA_KEY)) {
                mSignUpInfo = (SignUpInfo) bundle.getSerializable(SIGN_UP_INFO_EXTRA_KEY);
                if (mSignUpInfo != null) {
                    // A non-empty SSN or VAT code means the account is checked by email rather
                    // than SMS.
                    mNoSms = !TextUtils.isEmpty(mSignUpInfo.getSsnOrVatCode());
                    mIsSocial = mSignUpInfo.getSocialInfo() != null;

                    if (mIsSocial) {
                        // Reuses the same object so that later Graph updates also change
                        // mSignUpInfo's social data.
                        mSocialInfo = mSignUpInfo.getSocialInfo();
                    }
                }
            } else if (bundle.containsKey(SIGN_UP_NUMBER_EXTRA_KEY)) {
                //ho il numero, devo fare forgot e complete
                mFromForgotPsw = true;
                mSignUpInfo = new SignUpInfo();
                mNoSms = false;
                String mobileNumber = bundle.getString(SIGN_UP_NUMBER_EXTRA_KEY);
                mSignUpInfo.setLineId(mobileNumber);
                // On the number path step 1 starts right away, and its reply carries the customer
                // and contract ids that step 2 needs.
                mViewModel.registerMobileStep1(mSignUpInfo);
                mViewModel.getSignUpInfoLiveData().observe(this, response -> {
                    if (response instanceof WindServiceResponse) {
                        SignUpInfo responseObject = response.getResponseObject();
                        if (responseObject != null) {
                            mSignUpInfo.setCustomerId(responseObject.getCustomerId());
                            mSignUpInfo.setContractId(responseObject.getContractId());
                            mViewModel.showConfirmationCode(mSignUpInfo);
                            //METTO UN OSSERVER FINO AL DOWNLOAD DELLO USERNAME (STEP 2)
                            mViewModel.getSignUpInfoLiveData().removeObservers(this);
                            // LiveData replays its latest value to a new observer, so the identity
                            // check skips the step-1 response that would otherwise be taken as the
                            // step-2 reply.
                            mViewModel.getSignUpInfoLiveData().observe(this, resp2 -> {
                                if (resp2 instanceof WindServiceResponse && resp2 != response) {
                                    SignUpInfo infoResponse = resp2.getResponseObject();
                                    if (infoResponse != null) {
                                        mSignUpInfo.setUsername(infoResponse.getUsername());
                                        mViewModel.showCompleteSignUp(mSignUpInfo, mNoSms);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }


    /**
     * Asks for the current user's profile using the fields listed in a string resource. The reply
     * reaches mGraphJSONObjectCallback off the calling path.
     */
    private void getProfileInfo(@NonNull AccessToken accessToken) {
        GraphRequest graphRequest = GraphRequest.newMeRequest(accessToken, mGraphJSONObjectCallback);
        Bundle bundle = new Bundle();
        bundle.putString("fields", getString(R.string.facebook_fields_require));
        graphRequest.setParameters(bundle);
        graphRequest.executeAsync();

    }

    private void findViews(@NonNull View view) {
        mSocialGroup = view.findViewById(R.id.social_group);
        mContinueButton = view.findViewById(R.id.sign_up_continue_button);
        mInstructionsTextView = view.findViewById(R.id.sign_up_instructions_content_text_view);
        mConfirmationCodeEditText = view.findViewById(R.id.sign_up_confirmation_code_edit_text);
        mSocialWelcomeMessageTextView = view.findViewById(R.id.sign_up_welcome_message_text_view);
        mChangeSocialAccountTextView = view.findViewById(R.id.sign_up_welcome_message_link_text_view);
    }

    /**
     * Entry for the normal path, where the previous step passes the SignUpInfo it gathered.
     */
    @NonNull
    public static ConfirmationCodeSignUpFragment newInstance(@NonNull SignUpInfo signUpInfo) {
        ConfirmationCodeSignUpFragment confirmationCodeSignUpFragment = new ConfirmationCodeSignUpFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SIGN_UP_INFO_EXTRA_KEY, signUpInfo);
        confirmationCodeSignUpFragment.setArguments(bundle);
        return confirmationCodeSignUpFragment;
    }

    /**
     * Entry for the forgot-password path; only the mobile number is passed, and the fragment runs
     * step 1 itself.
     */
    @NonNull
    public static ConfirmationCodeSignUpFragment newInstance(@NonNull String number) {
        ConfirmationCodeSignUpFragment confirmationCodeSignUpFragment = new ConfirmationCodeSignUpFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SIGN_UP_NUMBER_EXTRA_KEY, number);
        confirmationCodeSignUpFragment.setArguments(bundle);
        return confirmationCodeSignUpFragment;
    }

    private void setupFacebook() {
        mCallbackManager = CallbackManager.Factory.create();
        // Guards against a second onViewCreated on the same instance, which would leave two
        // trackers fetching the profile.
        if (mAccessTokenTracker != null) {
            mAccessTokenTracker.stopTracking();
        }

        mAccessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken newAccessToken) {
                // A null token arrives after logOut, for example from the change-account link, and
                // it is ignored until the new login produces a token.
                if (newAccessToken != null) {
                    getProfileInfo(newAccessToken);
                }
            }
        };
    }

    private void setupListeners() {
        mContinueButton.setOnClickListener(mOnContinueButtonClickListener);
        mConfirmationCodeEditText.addTextChangedListener(mConfirmationCodeTextWatcher);
        mChangeSocialAccountTextView.setOnClickListener(mOnChangeSocialAccountListener);
    }

    private void setupObservers() {
        if (!mFromForgotPsw) {
            // Clears any observers this fragment already registered, so a recreated view does not
            // handle each reply twice.
            mViewModel.getSignUpInfoLiveData().removeObservers(this);
            mViewModel.getSignUpInfoLiveData().observe(this, response -> {
                if (response instanceof WindServiceResponse) {
                    SignUpInfo responseObject = response.getResponseObject();
                    if (responseObject != null) {
                        mSignUpInfo.setUsername(responseObject.getUsername());
                        mViewModel.showCompleteSignUp(mSignUpInfo, mNoSms);
                    }
                }
            });
        }
    }

    private void setupViews() {
        String instructionString = mNoSms ? getString(R.string.sign_up_no_sms_confirmation_code_instructions) : getString(R.string.sign_up_confirmation_code_instructions);
        mInstructionsTextView.setText(instructionString);
        // Starts disabled, and the text watcher enables it once a code is typed.
        mContinueButton.setEnabled(false);
        mSocialGroup.setVisibility(mIsSocial ? View.VISIBLE : View.GONE);
        if (mIsSocial) {
            // Reads the name from mSignUpInfo's social info, which is the same object as
            // mSocialInfo when mIsSocial is true.
            mChangeSocialAccountTextView.setText(getString(R.string.sign_up_change_account_s, mSignUpInfo.getSocialInfo().getName()));
            mSocialWelcomeMessageTextView.setText(getString(R.string.sign_up_social_welcome_s, mSignUpInfo.getSocialInfo().getName()));
        }
    }
}
