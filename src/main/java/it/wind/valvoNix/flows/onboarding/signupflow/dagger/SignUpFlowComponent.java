package it.wind.valvoNix.flows.onboarding.signupflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.onboarding.signupflow.view.CompleteSignUpFragment;
import it.wind.valvoNix.flows.onboarding.signupflow.view.ConfirmationCodeSignUpFragment;
import it.wind.valvoNix.flows.onboarding.signupflow.view.FacebookSignUpFragment;
import it.wind.valvoNix.flows.onboarding.signupflow.view.NumberSignUpFragment;
import it.wind.valvoNix.flows.onboarding.signupflow.view.SmsNotAvailableSignUpFragment;

/**
 * {@link SignUpFlowScope sign up flow} scoped component.
 */
@SignUpFlowScope
@Component(
		modules = {SignUpModule.class})
public interface SignUpFlowComponent
{
	/**
	 * Injects required dependencies into the specified {@link CompleteSignUpFragment}.
	 *
	 * @param completeSignUpFragment {@link CompleteSignUpFragment} to inject.
	 */
	void inject(CompleteSignUpFragment completeSignUpFragment);

	/**
	 * Injects required dependencies into the specified {@link ConfirmationCodeSignUpFragment}.
	 *
	 * @param confirmationCodeSignUpFragment {@link ConfirmationCodeSignUpFragment} to inject.
	 */
	void inject(ConfirmationCodeSignUpFragment confirmationCodeSignUpFragment);

	/**
	 * Injects required dependencies into the specified {@link FacebookSignUpFragment}.
	 *
	 * @param facebookSignUpFragment {@link FacebookSignUpFragment} to inject.
	 */
	void inject(FacebookSignUpFragment facebookSignUpFragment);

	/**
	 * Injects required dependencies into the specified {@link NumberSignUpFragment}.
	 *
	 * @param numberSignUpFragment {@link NumberSignUpFragment} to inject.
	 */
	void inject(NumberSignUpFragment numberSignUpFragment);

	/**
	 * Injects required dependencies into the specified {@link SmsNotAvailableSignUpFragment}.
	 *
	 * @param smsNotAvailableSignUpFragment {@link SmsNotAvailableSignUpFragment} to inject.
	 */
	void inject(SmsNotAvailableSignUpFragment smsNotAvailableSignUpFragment);

	/**
	 * Interface defines specific methods for {@link SignUpFlowComponent}.
	 */
	@Component.Builder
	interface Builder
	{
		/**
		 * Sets module for {@link SignUpFlowComponent}.
		 *
		 * @param module {@link SignUpModule}.
		 *
		 * @return builder instance.
		 */
		SignUpFlowComponent.Builder setModule(SignUpModule module);

		/**
		 * Creates {@link SignUpFlowComponent} instance.
		 *
		 * @return {@link SignUpFlowComponent} instance.
		 */
		SignUpFlowComponent build();
	}
}
