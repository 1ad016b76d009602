/*
 * Sets the injected SignUpViewModelFactory field on a CompleteSignUpFragment, taking the value
 * from a provider each time injectMembers is called.
 */
package it.wind.valvoNix.flows.onboarding.signupflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.signupflow.viewmodel.factory.SignUpViewModelFactory;

import javax.inject.Provider;

public final class CompleteSignUpFragment_MembersInjector
    implements MembersInjector<CompleteSignUpFragment> {
  private final Provider<SignUpViewModelFactory> mViewModelFactoryProvider;

  public CompleteSignUpFragment_MembersInjector(
      Provider<SignUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CompleteSignUpFragment> create(
      Provider<SignUpViewModelFactory> mViewModelFactoryProvider) {
    return new CompleteSignUpFragment_MembersInjector(mViewModelFactoryProvider);
  }

  /**
   * Writes straight into the field, which is why mViewModelFactory must stay public and non-final;
   * no null check happens here.
   */
  public static void injectMViewModelFactory(
      CompleteSignUpFragment instance, SignUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(CompleteSignUpFragment instance) {
    // Resolves the provider on every call, so a second injection may assign a different factory
    // unless the provider returns one shared value.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
