/*
 * Supplies ConfirmationCodeSignUpFragment with its view-model factory for Dagger. Each
 * injectMembers call takes one SignUpViewModelFactory from the provider and assigns it to the
 * fragment's field, so that field has to stay public. Whether calls share one factory depends on
 * how the provider is bound.
 */
package it.wind.valvoNix.flows.onboarding.signupflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.signupflow.viewmodel.factory.SignUpViewModelFactory;

import javax.inject.Provider;

public final class ConfirmationCodeSignUpFragment_MembersInjector implements MembersInjector<ConfirmationCodeSignUpFragment> {
  private final Provider<SignUpViewModelFactory> mViewModelFactoryProvider;

  public ConfirmationCodeSignUpFragment_MembersInjector(
      Provider<SignUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ConfirmationCodeSignUpFragment> create(
      Provider<SignUpViewModelFactory> mViewModelFactoryProvider) {
    return new ConfirmationCodeSignUpFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ConfirmationCodeSignUpFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Direct assignment with no null check; any value given, including null, replaces the fragment's
   * current factory.
   */
  public static void injectMViewModelFactory(ConfirmationCodeSignUpFragment instance,
      SignUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
