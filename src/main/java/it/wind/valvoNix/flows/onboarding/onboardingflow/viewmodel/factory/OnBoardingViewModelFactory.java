/*
 * Builds the LoginViewModel for the onboarding flow from five managers captured at construction.
 * create hands out one lazily built LoginViewModel per factory instance and rejects every other
 * requested class, so all callers that share a factory share that view model and its state.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.LoginViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

/**
 * OnBoardingViewModelFactory: Factory for creating an OnBoarding ViewModel.
 */
public class OnBoardingViewModelFactory implements ViewModelProvider.Factory {

	/**
	 * ValvoNixManager instance
	 */
	private ValvoNixManager mWindManager;

	/**
	 * AndroidManager instance
	 */
	private AndroidManager mAndroidManager;

	/**
	 * OnBoarding ViewModel
	 */
	private LoginViewModel mLoginViewModel;

	/**
	 * RootCoordinator instance
	 */
	private RootCoordinator mRootCoordinator;

	/**
	 * AnalyticsManager manager
	 */
	private AnalyticsManager mAnalyticsManager;

	/**
	 * BiometricManager instance
	 */
	private DalvaRaBiometricManager mBiometricManager;

	/**
	 * @param windManager ValvoNixManager instance
	 * @param androidManager AndroidManager instance
	 * @param rootCoordinator RootCoordinator instance
	 */
	@Inject
	public OnBoardingViewModelFactory(@NonNull final ValvoNixManager windManager,
	                                  @NonNull AndroidManager androidManager,
	                                  @NonNull AnalyticsManager analyticsManager,
	                                  @NonNull RootCoordinator rootCoordinator,
	                                  @NonNull DalvaRaBiometricManager biometricManager) {
		// Arguments are stored as given. Nothing here checks them for null despite the NonNull
		// annotations.
		mWindManager = windManager;
		mAndroidManager = androidManager;
		mRootCoordinator = rootCoordinator;
		mAnalyticsManager = analyticsManager;
		mBiometricManager = biometricManager;
	}

	@NonNull
	@Override
	@SuppressWarnings("unchecked")
	public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
		// The check runs from the requested class toward LoginViewModel, so it passes for
		// LoginViewModel and for any supertype. For example, ViewModel.class also receives the
		// LoginViewModel.
		if (modelClass.isAssignableFrom(LoginViewModel.class)) {
			// Only the first matching call builds the view model. Every later call returns that
			// same instance.
			if (mLoginViewModel == null) {
				mLoginViewModel = new LoginViewModel(mWindManager,
						mAndroidManager,
						mAnalyticsManager,
						mRootCoordinator,
						mBiometricManager);
			}
			// Unchecked cast, sound only because the test above guarantees that T is
			// LoginViewModel or one of its supertypes.
			return (T) mLoginViewModel;
		}
		// Any class that fails the test ends here, so this factory can never build a second view
		// model type.
		throw new IllegalStateException("modelClass is not assignable from");
	}
}
