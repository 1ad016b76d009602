/*
 * Collects a phone number to start a mobile sign-up for a user who arrives with Facebook profile
 * data, and lets them switch to another Facebook account. The SocialInfo passed as an argument
 * fills both the welcome texts and the SignUpInfo that is later sent. onViewCreated then wires
 * views, listeners, a Facebook access-token tracker and an observer on the view model's sign-up
 * LiveData. Continue copies the typed number into SignUpInfo and calls registerMobileStep1, and
 * the observer turns the reply into code confirmation, password recovery or an error. Switching
 * account fires a Graph request whose callback rewrites the shared SocialInfo, SignUpInfo and
 * welcome texts.
 */
package it.wind.valvoNix.flows.onboarding.signupflow.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.windmanager.data.WindError;
import it.wind.valvoNix.windmanager.data.WindServiceError;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import app.model5.SocialInfo;
import app.account2.SignUpInfo;

import java.util.Arrays;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * A simple {@link WindFragment} subclass.
 */

public class FacebookSignUpFragment extends WindFragment {
    /**
     * Public so the members injector can assign it directly; bindViewModel reads it, so injection
     * must happen first.
     */
    @Inject
    public SignUpViewModelFactory mViewModelFactory;

    /**
     * Set by bindViewModel; the spans, listeners and observer all call through it, so it must be
     * bound before setupObservers runs.
     */
    private SignUpViewModel                mViewModel;
    private Button                         mContinueButton;
    private EditText                       mPhoneNumberEditText;
    private TextView                       mWelcomeMessageTextView;
    private TextView                       mWelcomeMessageLinkTextView;
    private TextView                       mPrivacyContentTextView;
    private TextView                       mSmsNotAvailableContentTextView;
    /**
     * onActivityResult dereferences it, so it exists only after setupFacebook has run in
     * onViewCreated.
     */
    private CallbackManager                mCallbackManager;
    /**
     * Replaced on each setupFacebook call and stopped in onDestroy so token changes stop reaching
     * this fragment.
     */
    private AccessTokenTracker             mAccessTokenTracker;
    /**
     * Profile from the arguments, or rebuilt by the Graph callback after an account switch; the
     * SMS span passes it on.
     */
    private SocialInfo                     mSocialInfo;

    /**
     * Enables continue only while the field has text; a lone space counts as text here because it
     * is not trimmed.
     */
    private TextWatcher mPhoneNumberTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void afterTextChanged(Editable charSequence) {
            mContinueButton.setEnabled(! android.text.TextUtils.isEmpty(charSequence.toString()));
        }
    };

    /**
     * Arguments key written by newInstance and read by getExtras.
     */
    private static final String     EXTRA_SOCIAL_INFO_KEY               = "social-info-key";
    /**
     * Reply error code that sends the user to password recovery instead of showing a message.
     */
    private static final int        ERROR_CODE_USER_ALREADY_REGISTERED  = 5;

    /**
     * Request payload filled in steps: social data from getExtras or the Graph callback, line id
     * on continue, customer and contract ids from the reply.
     */
    private SignUpInfo mSignUpInfo = new SignUpInfo();

    private ClickableSpan mClickableSpanSms = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            // Hands the current profile on, so the alternative sign-up keeps the Facebook data.
            mViewModel.showSmsNotAvailableSignUp(mSocialInfo);
        }
    };

    private ClickableSpan mClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            mViewModel.showPrivacy();
        }
    };

    @Nullable
    @Override
    public View onCreateView (
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_sign_up_facebook, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getExtras must run before setupViews, which reads the name from mSocialInfo; without the
        // newInstance argument that read fails on null.
        getExtras();
        findViews(view);
        setupViews();
        setupListeners();
        setupFacebook();
        setupObservers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check covers a destroy without onViewCreated, when no tracker was created.
        if(mAccessTokenTracker != null) mAccessTokenTracker.stopTracking();
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        // Forwards every result to the Facebook callback manager so the login started from the
        // welcome link can complete.
        mCallbackManager.onActivityResult(requestCode, responseCode, data);
        super.onActivityResult(requestCode, responseCode, data);
    }

    private void getExtras() {
        if (getArguments() != null && getArguments().containsKey(EXTRA_SOCIAL_INFO_KEY)){
            mSocialInfo = (SocialInfo) getArguments().getSerializable(EXTRA_SOCIAL_INFO_KEY);
            mSignUpInfo.setSocialInfo(mSocialInfo);
            // Email and token are copied into the request payload here; the Graph callback copies
            // them again after an account switch.
            mSignUpInfo.setEmail(mSocialInfo.getEmail());
            mSignUpInfo.setFacebookAuthToken(mSocialInfo.getToken());
        }
    }

    private void findViews(@NonNull View view) {
        mContinueButton = (Button) view.findViewById(R.id.sign_up_continue_button);
        mPhoneNumberEditText = (EditText) view.findViewById(R.id.sign_up_phone_number_edit_text);
        mWelcomeMessageTextView = (TextView) view.findViewById(R.id.sign_up_welcome_message_text_view);
        mPrivacyContentTextView = (TextView) view.findViewById(R.id.sign_up_privacy_content_text_view);
        mWelcomeMessageLinkTextView = (TextView) view.findViewById(R.id.sign_up_welcome_message_link_text_view);
        mSmsNotAvailableContentTextView = (TextView) view.findViewById(R.id.sign_up_sms_not_available_content_text_view);
    }

    private void setupViews () {
        // Starts disabled; only the text watcher turns it on.
        mContinueButton.setEnabled(false);

        mWelcomeMessageTextView.setText(getString(R.string.sign_up_social_welcome_s, mSocialInfo.getName()));
        mWelcomeMessageLinkTextView.setText(getString(R.string.sign_up_change_account_s, mSocialInfo.getName()));

        // Only the privacy span opens the privacy screen; the rest of the text stays plain.
        StringsHelper.makeTextClickable (
                mPrivacyContentTextView,
                getString(R.string.sign_up_privacy_message),
                mClickableSpan
        );

        StringsHelper.makeTextClickable (
                mSmsNotAvailableContentTextView,
                getString(R.string.sign_up_sms_not_available_content),
                mClickableSpanSms
        );
    }

    private void setupListeners() {
        mContinueButton.setOnClickListener(mOnContinueButtonListener);
        mPhoneNumberEditText.addTextChangedListener(mPhoneNumberTextWatcher);
        mWelcomeMessageLinkTextView.setOnClickListener(onWelcomeMessageClickListener);
    }

    private void setupFacebook() {
        // A fresh callback manager and tracker are made for each new view; the old tracker is
        // stopped first so two never deliver the same change, and the SDK tracker starts listening
        // when constructed.
        mCallbackManager = CallbackManager.Factory.create();
        if(mAccessTokenTracker != null) mAccessTokenTracker.stopTracking();
        mAccessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                // Logging out in the welcome listener first yields a null token, which is ignored;
                // only the new login fetches the profile.
                if(currentAccessToken != null) getProfileInfo(currentAccessToken);
            }
        };
    }

    private void getProfileInfo(@NonNull AccessToken accessToken) {
        // The request needs getString and ends by touching views, so nothing is sent once the
        // fragment is detached.
        if(isAdded()) {
            GraphRequest request = GraphRequest.newMeRequest(accessToken, mGraphJSONObjectCallback);
            Bundle parameters = new Bundle();
            parameters.putString("fields", getString(R.string.facebook_fields_require));
            request.setParameters(parameters);
            // Runs off the main thread; the result comes back through mGraphJSONObjectCallback.
            request.executeAsync();
        }
    }

    private void setupObservers() {
        // Clears earlier observers owned by this fragment so a recreated view does not stack a
        // second observer on the same LiveData.
        mViewModel.getSignUpInfoLiveData().removeObservers(this);

        mViewModel.getSignUpInfoLiveData().observe(
                this,
                response -> {
                    if(response instanceof WindServiceResponse) {
                        SignUpInfo object = response.getResponseObject();
                        if (object != null) {
                            // The third flag is true here and false on the error branch.
                            mViewModel.trackSignUpEnd(false, true, true);

                            // Only the ids are taken from the reply; the phone number, email and
                            // token stay as built locally.
                            mSignUpInfo.setCustomerId(object.getCustomerId());
                            mSignUpInfo.setContractId(object.getContractId());

                            mViewModel.showConfirmationCode(mSignUpInfo);
                        }
                    } else if(response instanceof WindServiceError) {
                        WindError error = response.getError();
                        // Recorded even when the error object is null.
                        mViewModel.trackSignUpEnd(false, true, false);
                        if (error != null) {
                            // Code 5 goes to password recovery with the current payload; any other
                            // code shows its message, and one with no message shows nothing.
                            if (error.getCode() == ERROR_CODE_USER_ALREADY_REGISTERED) {
                                mViewModel.goToForgotPsw(mSignUpInfo,false);
                            } else if (error.getMessage() != null) {
                                mViewModel.showError(error.getMessage());
                            }
                        }
                    }
                }
        );
    }

    @Override
    protected void bindViewModel() {
        // Scoped to this fragment, so the same view model survives view recreation while the
        // fragment lives.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SignUpViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSignUpFlowComponent().inject(this);
    }

    @NonNull
    public static FacebookSignUpFragment newInstance(@NonNull SocialInfo socialInfo) {
        FacebookSignUpFragment fragment = new FacebookSignUpFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SOCIAL_INFO_KEY, socialInfo);
        fragment.setArguments(args);
        return fragment;
    }

    private View.OnClickListener mOnContinueButtonListener = view -> {
        // Taken untrimmed, so surrounding spaces reach registerMobileStep1.
        String phoneNumber = mPhoneNumberEditText.getText().toString();

        mSignUpInfo.setLineId(phoneNumber);
        mViewModel.registerMobileStep1(mSignUpInfo);
    };

    private GraphRequest.GraphJSONObjectCallback mGraphJSONObjectCallback = (jsonObject, response) -> {
        // A failed request gives a null object, and a late reply for a detached fragment is
        // dropped.
        if (jsonObject == null || !isAdded()) return;
        try {

            if (mSocialInfo == null) {
                mSocialInfo = new SocialInfo();
            }

            // getString throws JSONException for a missing field, such as email when not granted;
            // the catch then leaves the name already set but the payload and texts not updated.
            mSocialInfo.setName(jsonObject.getString("name"));
            mSocialInfo.setEmail(jsonObject.getString("email"));
            mSocialInfo.setUserFacebookId(jsonObject.getString("id"));
            // Picture URL built from the format resource with the Facebook id filled in.
            mSocialInfo.setPictureAbsoluteUrl(String.format(getString(R.string.facebook_user_picture_formatter), mSocialInfo.getUserFacebookId()));
            // Token taken from the request that produced this reply, which is the newly logged-in
            // one.
            mSocialInfo.setToken(response.getRequest().getAccessToken().getToken());

            mSignUpInfo.setEmail(mSocialInfo.getEmail());
            mSignUpInfo.setFacebookAuthToken(mSocialInfo.getToken());
            mSignUpInfo.setSocialInfo(mSocialInfo);

            mWelcomeMessageTextView.setText(getString(R.string.sign_up_social_welcome_s, mSocialInfo.getName()));
            mWelcomeMessageLinkTextView.setText(getString(R.string.sign_up_change_account_s, mSocialInfo.getName()));
        } catch (JSONException e) {
            LoggerHelper.windLog(e.getMessage(), e);
        }
    };

    private View.OnClickListener onWelcomeMessageClickListener = view -> {
        // Logs out first so the tracker sees the account change, then forces the web login dialog
        // and asks for the permissions listed in resources.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);

        LoginManager.getInstance().logInWithReadPermissions(
                this,
                Arrays.asList(getArchBaseActivity().getResources().getStringArray(R.array.facebook_permissions))
        );
    };
}
