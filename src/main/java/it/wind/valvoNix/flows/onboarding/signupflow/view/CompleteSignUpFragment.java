package it.wind.valvoNix.flows.onboarding.signupflow.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.onboarding.signupflow.viewmodel.SignUpViewModel;
import it.wind.valvoNix.flows.onboarding.signupflow.viewmodel.factory.SignUpViewModelFactory;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import it.wind.valvoNix.windmanager.model.main.Session;
import app.model5.SocialInfo;
import app.account2.SignUpInfo;

import javax.inject.Inject;

/**
 * This fragment cares about completing a sign up process. It gives users possibility to enter required information and provide additional info from a sign up form.
 */
public class CompleteSignUpFragment extends WindFragment
{
	/**
	 * Key for {@link SignUpInfo} extra.
	 */
	private static final String SIGN_UP_INFO_EXTRA_KEY = "sign_up_info_extra_key";

	/**
	 * Key for {@link Boolean} extra, which indicates whether SMS service is not active.
	 */
	private static final String NO_SMS_SIGN_UP_INFO_EXTRA_KEY = "no_sms_sign_up_info_extra_key";

	/**
	 * Instance of {@link SignUpViewModel} which provides the sign up actions.
	 */
	@NonNull
	private SignUpViewModel mViewModel;

	/**
	 * Instance of {@link SignUpViewModelFactory}.
	 */
	@Inject
	@NonNull
	public SignUpViewModelFactory mViewModelFactory;

	/**
	 * Email from the sign up form.
	 */
	@Nullable
	private String mEmail;

	/**
	 * {@link TextView} that holds a username of a new subscription.
	 */
	@Nullable
	private TextView mUsernameTextView;

	/**
	 * {@link TextView} that holds a password of a new subscription.
	 */
	@Nullable
	private TextView mPasswordTextView;

	/**
	 * {@link EditText} for entering an email.
	 */
	@Nullable
	private EditText mEmailEditText;

	/**
	 * {@link EditText} for entering a repeated email.
	 */
	@Nullable
	private EditText mConfirmEmailEditText;

	/**
	 * Layout than contains username, password and email info.
	 * Used when the sign up is not social.
	 */
	@Nullable
	private View mCredentialLayout;

	/**
	 * Continue button.
	 */
	@Nullable
	private View mContinueButton;

	/**
	 * {@link ImageView} that holds a social photo.
	 */
	@Nullable
	private ImageView mSocialAccountImageView;

	/**
	 * {@link CheckBox} used for specifying the sending commercial info permissions.
	 */
	@Nullable
	private CheckBox mCommercialCheckbox;

	/**
	 * Picture url from a social form.
	 */
	@Nullable
	private String mPicture;

	/**
	 * Layout that contains the username and password for social sign up.
	 */
	@Nullable
	private View mSocialCredentialLayout;

	/**
	 * {@link TextView} that contains username of the social sign up.
	 */
	@Nullable
	private TextView mSocialUsernameTextView;

	/**
	 * {@link TextView} that contains password of the social sign up.
	 */
	@Nullable
	private TextView mSocialPasswordTextView;

	/**
	 * Label that shows the commercial info on click.
	 */
	@Nullable
	private TextView mCommercialLabelTextView;

	/**
	 * All data that is required for sign up with subscriber.
	 */
	@Nullable
	private SignUpInfo mSignUpInfo;

	/**
	 * Flag indicating that SMS is not available.
	 */
	private boolean mIsNoSms;

	/**
	 * {@link Boolean} param that indicates whether the user authorizes using social account or not.
	 */
	private boolean mIsSocial;

	/**
	 * Password of the new subscription.
	 */
	@Nullable
	private String mPassword;

	/**
	 * Username used for login.
	 */
	@Nullable
	private String mUsername;

	/**
	 * Listener for the commercial checkbox changes.
	 */
	@NonNull
	private CompoundButton.OnCheckedChangeListener mCommercialCheckboxListener = (buttonView, isChecked) -> mSignUpInfo.setNewsletter(isChecked);

	/**
	 * Handles {@link #mContinueButton} click.
	 */
	@NonNull
	private View.OnClickListener mOnContinueClickListener = view -> {
		// The email is written into mSignUpInfo only after validation passes, so
		// updateSubscription sends the address the user typed, not the original one.
		String email = mEmailEditText.getText().toString();
		String confirmEmail = mConfirmEmailEditText.getText().toString();
		if(checkCredential(email, confirmEmail))
		{
			mSignUpInfo.setEmail(email);
			mViewModel.updateSubscription(mSignUpInfo);
		}
	};

	/**
	 * Performs check of entered credential.
	 *
	 * @param email        given email.
	 * @param confirmEmail given repeated email.
	 *
	 * @return {@code true} if email and re email are correct and not empty.
	 */
	private boolean checkCredential(@NonNull final String email, @NonNull final String confirmEmail)
	{
		EditText viewToFocus = null;
		boolean isValidData = true;

		// Errors left from a previous click are cleared first, so only this attempt's failures are
		// shown.
		mEmailEditText.setError(null);
		mConfirmEmailEditText.setError(null);

		if(TextUtils.isEmpty(email))
		{
			viewToFocus = mEmailEditText;
			viewToFocus.setError(getString(R.string.sign_up_no_sms_empty_email));
			isValidData = false;
		}

		// The checks are independent and later ones overwrite viewToFocus. With both fields empty,
		// both show an error and focus goes to the confirmation field.
		if(TextUtils.isEmpty(confirmEmail))
		{
			viewToFocus = mConfirmEmailEditText;
			viewToFocus.setError(getString(R.string.sign_up_no_sms_empty_email));
			isValidData = false;
		}

		if(!TextUtils.isEmpty(email) && !TextUtils.isEmpty(confirmEmail) && !email.equals(confirmEmail))
		{
			viewToFocus = mConfirmEmailEditText;
			viewToFocus.setError(getString(R.string.sign_up_miss_match_email));
			isValidData = false;
		}

		if(!isValidData)
		{
			// viewToFocus is never null here, because every branch that clears isValidData also
			// sets it.
			viewToFocus.requestFocus();
		}

		return isValidData;
	}

	@Override
	protected void bindViewModel()
	{
		// Relies on mViewModelFactory already being set by injectDependencies.
		ViewModelProvider viewModelProvider = ViewModelProviders.of(this, mViewModelFactory);
		mViewModel = viewModelProvider.get(SignUpViewModel.class);
	}

	@Override
	public void injectDependencies()
	{
		// Fragments share the same scoped factory only while DaggerManager returns the same
		// component.
		DaggerManager.getInstance().getSignUpFlowComponent().inject(this);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
			@Nullable final Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_sign_up_complete_step, container, false);
	}

	@Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Order matters. Extras fill the values setupViews writes, findViews fills the fields that
		// setupViews and setupListeners dereference, and the observers use mViewModel bound
		// earlier.
		getExtras();
		findViews(view);
		setupViews();
		setupObservers();
		setupListeners();
	}

	private void setupListeners()
	{
		mContinueButton.setOnClickListener(mOnContinueClickListener);
		mCommercialCheckbox.setOnCheckedChangeListener(mCommercialCheckboxListener);
		mCommercialLabelTextView.setOnClickListener(v -> mViewModel.showCommercialInfo());
	}

	private void setupObservers()
	{
		// The observer is tied to the fragment, not its view. If onViewCreated runs again without
		// the fragment being destroyed, this removal stops a second observer from also running
		// login.
		mViewModel.getSignUpInfoLiveData().removeObservers(this);
		mViewModel.getSignUpInfoLiveData().observe(this, new Observer<WindResponse<SignUpInfo>>()
		{
			@Override
			public void onChanged(@Nullable final WindResponse<SignUpInfo> signUpInfoWindResponse)
			{
				// Any service response counts as a successful sign-up for tracking. Login starts
				// only if it carries a SignUpInfo. A null response is not tracked at all.
				if(signUpInfoWindResponse instanceof WindServiceResponse)
				{
					mViewModel.trackSignUpEnd(mIsNoSms, mIsSocial, true);
					SignUpInfo signUpInfo = signUpInfoWindResponse.getResponseObject();
					if(signUpInfo != null)
					{
						login();
					}
				}
				else if(signUpInfoWindResponse != null)
				{
					mViewModel.trackSignUpEnd(mIsNoSms, mIsSocial, false);
				}
			}
		});
	}

	private void login()
	{
		SocialInfo socialInfo = mSignUpInfo.getSocialInfo();
		LiveData<WindResponse<Session>> liveData;
		// A SignUpInfo with social info logs in through the social account. Otherwise the username
		// and PIN taken from the extras are used.
		if(socialInfo != null)
		{
			liveData = mViewModel.login(socialInfo);
			liveData.observe(this, sessionWindResponse -> {
				if(sessionWindResponse instanceof WindServiceResponse)
				{
					WindServiceResponse<Session> sessionWindServiceResponse = (WindServiceResponse<Session>) sessionWindResponse;
					Session session = sessionWindServiceResponse.getResponseObject();
					if(session != null)
					{
						if(mIsSocial)
						{
							mViewModel.saveSocialInfo(socialInfo.getUserFacebookId());
						}
						mViewModel.completeSignUp();
					}
				}
			});
		}
		else
		{
			liveData = mViewModel.login(mUsername, mPassword);

			liveData.observe(this, sessionWindResponse -> {
				if(sessionWindResponse instanceof WindServiceResponse)
				{
					WindServiceResponse<Session> sessionWindServiceResponse = (WindServiceResponse<Session>) sessionWindResponse;
					Session session = sessionWindServiceResponse.getResponseObject();
					if(session != null)
					{
						mViewModel.completeSignUp();
					}
				}
			});
		}
	}


	private void getExtras()
	{
		Bundle extras = getArguments();
		if(extras != null)
		{
			if(extras.containsKey(SIGN_UP_INFO_EXTRA_KEY))
			{
				// mSignUpInfo stays null when the argument is missing, so the fragment must be
				// created through newInstance.
				mSignUpInfo = (SignUpInfo) extras.getSerializable(SIGN_UP_INFO_EXTRA_KEY);

				if(mSignUpInfo != null)
				{
					mEmail = mSignUpInfo.getEmail();
					mPassword = mSignUpInfo.getPin();
					mUsername = mSignUpInfo.getUsername();
					mIsSocial = mSignUpInfo.getSocialInfo() != null;
					if(mIsSocial)
					{
						mPicture = mSignUpInfo.getSocialInfo().getPictureAbsoluteUrl();
					}
				}

				// Missing or absent flag means SMS is treated as available (false).
				mIsNoSms = extras.containsKey(NO_SMS_SIGN_UP_INFO_EXTRA_KEY) && extras.getBoolean(NO_SMS_SIGN_UP_INFO_EXTRA_KEY);
			}
		}
	}

	private void findViews(@NonNull final View view)
	{
		mEmailEditText = view.findViewById(R.id.sign_up_email_edit_text);
		mContinueButton = view.findViewById(R.id.sign_up_confirm_button);
		mCredentialLayout = view.findViewById(R.id.current_credential_layout);
		mSocialAccountImageView = view.findViewById(R.id.sign_up_social_image);
		mCommercialCheckbox = view.findViewById(R.id.sign_up_commercial_check_box);
		mSocialCredentialLayout = view.findViewById(R.id.social_credential_layout);
		mUsernameTextView = view.findViewById(R.id.sign_up_username_value_text_view);
		mPasswordTextView = view.findViewById(R.id.sign_up_password_value_text_view);
		mConfirmEmailEditText = view.findViewById(R.id.sign_up_email_confirmation_edit_text);
		mCommercialLabelTextView = view.findViewById(R.id.sign_up_commercial_label_text_view);
		mSocialUsernameTextView = view.findViewById(R.id.social_sign_up_username_value_text_view);
		mSocialPasswordTextView = view.findViewById(R.id.social_sign_up_password_value_text_view);
	}

	private void setupViews()
	{
		mEmailEditText.setText(mEmail);
		mUsernameTextView.setText(mUsername);
		mPasswordTextView.setText(mPassword);
		mConfirmEmailEditText.setText(mEmail);
		mSocialUsernameTextView.setText(mUsername);
		mSocialPasswordTextView.setText(mPassword);
		// Exactly one of the two credential layouts is visible, chosen by whether the sign-up is
		// social.
		mCredentialLayout.setVisibility((mIsSocial) ? View.GONE : View.VISIBLE);
		mSocialCredentialLayout.setVisibility((mIsSocial) ? View.VISIBLE : View.GONE);

		// The photo is loaded only for social sign-up with a non-empty URL. Otherwise the image
		// view keeps its layout default.
		if(mIsSocial && !TextUtils.isEmpty(mPicture))
		{
			Glide.with(getArchBaseActivity()).load(mPicture).into(mSocialAccountImageView);
		}
	}

	/**
	 * Creates instance of {@link CompleteSignUpFragment}.
	 *
	 * @param signUpInfo signUp info model.
	 * @param isNoSms    is SMS service is not available.
	 *
	 * @return new instance of {@link CompleteSignUpFragment}.
	 */
	public static @NonNull CompleteSignUpFragment newInstance(@NonNull final SignUpInfo signUpInfo, final boolean isNoSms)
	{
		// Arguments go in a Bundle so they survive fragment recreation. This requires SignUpInfo
		// to be Serializable.
		CompleteSignUpFragment completeSignUpFragment = new CompleteSignUpFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(SIGN_UP_INFO_EXTRA_KEY, signUpInfo);
		bundle.putBoolean(NO_SMS_SIGN_UP_INFO_EXTRA_KEY, isNoSms);
		completeSignUpFragment.setArguments(bundle);
		return completeSignUpFragment;
	}
}
