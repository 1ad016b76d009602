package it.wind.valvoNix.flows.onboarding.signupflow.dagger;

import dagger.Module;
import dagger.Provides;

import androidx.annotation.NonNull;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.onboarding.signupflow.viewmodel.factory.SignUpViewModelFactory;
import it.wind.valvoNix.windmanager.WindManager;

/**
 * This class provides dependencies with {@link SignUpFlowScope custom scope}, that is needed in all {@link it.wind.valvoNix.flows.onboarding sign up flow} screens
 * {@link NumberSignUpFragment}, {@link ConfirmationCodeSignUpFragment}, {@link CompleteSignUpFragment}, {@link SmsNotAvailableSignUpFragment} and
 * {@link FacebookSignUpFragment}.
 */
@Module
public class SignUpModule
{
	/**
	 * Provides {@link SignUpViewModelFactory} instance.
	 *
	 * @param windManager     the instance of {@link WindManager}.
	 * @param analyticsManager the instance of {@link it.wind.valvoNix.analyticsmanager.AnalyticsManager}.
	 * @param rootCoordinator the instance of {@link it.wind.valvoNix.arch.rootcoordinator.RootCoordinator}.
	 *
	 * @return {@link SignUpViewModelFactory} instance.
	 */
	@Provides
	@SignUpFlowScope
	SignUpViewModelFactory provideSignUpViewModelFactory(@NonNull WindManager windManager, @NonNull AnalyticsManager analyticsManager,
			@NonNull RootCoordinator rootCoordinator)
	{
		// The scope annotation gives each SignUpFlowComponent a single factory, which all five
		// sign-up fragments injected from that component share. Each new component builds a fresh
		// factory from the WindManager, AnalyticsManager and RootCoordinator it receives.
		return new SignUpViewModelFactory(windManager, analyticsManager, rootCoordinator);
	}
}
