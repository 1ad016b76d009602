/*
 * Screen that collects a client code and a fiscal code and sends them in one of three ways, chosen
 * at tap time by the onboarding type in SessionState: 0 logs in with the stored username, 1 posts
 * a home verification and 2 posts a home verification for recovery. The submit button is enabled
 * only while the client field holds a digit and ValidationHelper accepts the fiscal code. Both
 * text watchers and setupViews rerun that check. onViewCreated finds views before wiring listeners
 * and observers, so no callback can reach a null field. Results return through LoginViewModel
 * LiveData: the register stream leads to the insert-email screen, the already-used screen or a
 * generic error, and the recover stream shows the e-mail list or posts the failure.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;

import api.request.SessionState;
import firebase.Failure;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.LoginViewModel;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;
import it.wind.valvoNix.helpers.data.ValidationHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;

import javax.inject.Inject;

public class OnBoardingFixFragment extends WindFragment {

	private static final String LOG_TAG = "OnBoardingInsertPasswordFragment";

	private LoginViewModel mViewModel;
	/**
	 * Must be injected before bindViewModel runs, because ViewModelProviders builds the view model
	 * from it.
	 */
	@Inject
	public OnBoardingViewModelFactory mViewModelFactory;

	/**
	 * Only the client layout's end icon is wired to a listener. The fiscal-code layout is touched
	 * only by setErrorVisibility.
	 */
	private TextInputLayout mCdfInputLayout, mClientInputLayout;
	private EditText mCdfEditText, mClientEditText;
	/**
	 * Toggled between GONE and VISIBLE by the client field's end icon.
	 */
	private View mInfoLayout;
	private Button mSubmitFix;
	private TextView mLoginSubTitle;
	private TextView mLoginTitle;

	@Override
	public void injectDependencies() {
		DaggerManager.getInstance().getOnBoardingFlowComponent().inject(this);
	}

	@Override
	protected void bindViewModel() {
		// The view model is scoped to this fragment. Values that later screens need are put on
		// SessionState before navigating.
		mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LoginViewModel.class);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container adds the returned view itself.
		return inflater.inflate(R.layout.fragment_on_boarding_fix, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		findViews(view);
		setupViews();
		setupListeners();
		setupObservers();
	}

	@Override
	protected void trackScreen() {

	}

	private void findViews(@NonNull View view) {
		mCdfEditText = view.findViewById(R.id.on_boarding_cdf_edit_text);
		mClientEditText = view.findViewById(R.id.on_boarding_client_edit_text);
		mSubmitFix = view.findViewById(R.id.on_boarding_login_button);
		mLoginTitle = view.findViewById(R.id.login_title_text_view);
		mInfoLayout = view.findViewById(R.id.info_layout);
		mCdfInputLayout = view.findViewById(R.id.cdf_text_input_layout);
		mClientInputLayout = view.findViewById(R.id.client_text_input_layout);
		mLoginSubTitle = view.findViewById(R.id.on_boarding_fix_subtitle_textView);
	}

	private void setupViews() {
		// Runs before the user types anything. An empty client field has no digit, so the button
		// starts disabled.
		setLoginButtonStatus();
		// onboarding type: 0 login, 1 register line, 2 retrieve email
		switch (SessionState.getInstance().getOnBoardingType()) {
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

	private void setupListeners() {

		// The icon tracks the panel: a filled info icon while the panel is shown, an outline icon
		// while it is hidden.
		mClientInputLayout.setEndIconOnClickListener(view -> {
			if (mInfoLayout.getVisibility() == View.GONE) {
				mInfoLayout.setVisibility(View.VISIBLE);
				mClientInputLayout.setEndIconDrawable(getResources().getDrawable(R.drawable.ic_info_full));
			} else  {
				mInfoLayout.setVisibility(View.GONE);
				mClientInputLayout.setEndIconDrawable(getResources().getDrawable(R.drawable.ic_info_outiline));
			}
		});


		mClientEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Re-evaluated on every change so the button follows both fields. The fiscal-code
				// watcher below calls the same check.
				setLoginButtonStatus();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mCdfEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setLoginButtonStatus();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mSubmitFix.setOnClickListener(v -> {
			// The type is read at each tap rather than cached, so it reflects SessionState at the
			// moment of the click.
			switch (SessionState.getInstance().getOnBoardingType()) {

				case 0:
					// For a login, the username kept in SessionState is sent as the e-mail, the
					// client field as the client id and the fiscal-code field as the fiscal code.
					login(SessionState.getInstance().getUsername(), mClientEditText.getText().toString(), mCdfEditText.getText().toString());
					break;

				case 1:
					mViewModel.postHomeVerify(mClientEditText.getText().toString(), mCdfEditText.getText().toString());
					break;

				case 2:
					mViewModel.postHomeVerifyRecover(mClientEditText.getText().toString(), mCdfEditText.getText().toString());
					break;

			}
		});
	}

	private boolean checkHasNumber() {
		// A digit anywhere in the text is enough: "ab1c" matches, while "abc" and "" do not.
		return mClientEditText.getText().toString().matches(".*[0-9].*");
	}

	private void setLoginButtonStatus() {
		// Both conditions must hold for the button to be enabled. For example, a valid fiscal code
		// with the client field "abc" still leaves it disabled.
		if (!checkHasNumber() || !ValidationHelper.isValidFiscalCode(mCdfEditText.getText().toString())) {
			mSubmitFix.setEnabled(false);
			mSubmitFix.setAlpha(0.9f);
		} else {
			mSubmitFix.setEnabled(true);
			mSubmitFix.setAlpha(1);
		}
	}

	private void setupObservers() {

		// Bound to the view lifecycle, so the observer goes away with the view and is added again
		// when the view is recreated.
		mViewModel.getRegisterLiveData().observe(getViewLifecycleOwner(), onBoardingResult -> {

			if (null != onBoardingResult) {

				if (onBoardingResult.getError() == null) {
					// register completed
					mViewModel.trackRegisterFix(true);
					mViewModel.goToInsertEmail();

				} else {
					// For this code getData() is dereferenced, so the result is expected to carry
					// a customer id. That id and the error code go into SessionState before the
					// screen changes.
					if ("ERR-REG-05".equals(onBoardingResult.getError().getCode())) {
						mViewModel.trackRegisterAlreadyRegister();
						SessionState.getInstance().setCustomerId(onBoardingResult.getData().getCustomerId());
						SessionState.getInstance().setErrorCode(onBoardingResult.getError().getCode());
						mViewModel.goToEmailAlreadyUsed();
					} else {

						// Any other error code is tracked as a failed fix attempt and shown as the
						// generic error.
						mViewModel.trackRegisterFix(false);
						mViewModel.showError(getString(R.string.generic_error));

					}
				}
			}

		});

		// Success shows the returned e-mails in a dialog and Failure goes to postError. Any other
		// value is ignored.
		mViewModel.getHomeVerifyRecover().observe(getViewLifecycleOwner(), onBoardingResult -> {

			if (onBoardingResult instanceof Success) {

				mViewModel.showEmailsDialog(onBoardingResult.getData().getEmails());

			} else if (onBoardingResult instanceof Failure) {

				mViewModel.postError(getContext(), onBoardingResult);

			}

		});

	}

	private void login(String email, String clientId, String fiscal) {
		// Previous observers are removed first, so repeated taps keep one pair of observers
		// instead of stacking a new pair each time. They are owned by the fragment, not the view
		// lifecycle, so they would not be cleared when the view is destroyed.
		mViewModel.getCustomerIdLiveData().removeObservers(this);
		mViewModel.getErrorLiveData().removeObservers(this);


		mViewModel.loginHome(email, clientId, fiscal);
		// This observer only logs the arrival of a customer id.
		mViewModel.getCustomerIdLiveData().observe(this, customerId -> {
			LoggerHelper.windLog(LOG_TAG, "login finish");
		});

		mViewModel.getErrorLiveData().observe(this, onBoardingError -> {

			if (onBoardingError != null) {
				// A null error is skipped, so clearing the error LiveData posts nothing.
				mViewModel.postError(getContext(), onBoardingError);
			}
		});

	}

	/**
	 * When visible, a single-space error puts both layouts into their error state with alert
	 * icons, while the explanation goes into the red subtitle. Otherwise, errors and icons are
	 * cleared and the normal subtitle is restored in black.
	 */
	private void setErrorVisibility(boolean visible) {
		if (visible) {
			mCdfInputLayout.setErrorEnabled(true);
			mCdfInputLayout.setError(" ");
			mClientInputLayout.setError(" ");
			mCdfInputLayout.setErrorIconDrawable(getResources().getDrawable(R.drawable.ic_alert_red));
			mClientInputLayout.setErrorIconDrawable(getResources().getDrawable(R.drawable.ic_alert_red));
			mLoginSubTitle.setTextColor(Color.RED);
			mLoginSubTitle.setText(getResources().getText(R.string.on_boarding_fix_subtitle_error));
		} else {
			mCdfInputLayout.setErrorEnabled(false);
			mClientInputLayout.setErrorEnabled(false);
			mCdfInputLayout.setErrorIconDrawable(null);
			mClientInputLayout.setErrorIconDrawable(null);
			mLoginSubTitle.setTextColor(Color.BLACK);
			mLoginSubTitle.setText(getResources().getText(R.string.on_boarding_fix_subtitle));
		}
	}
}
