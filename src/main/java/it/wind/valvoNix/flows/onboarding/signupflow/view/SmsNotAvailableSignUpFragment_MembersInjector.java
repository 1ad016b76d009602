/*
 * Dagger members injector for SmsNotAvailableSignUpFragment: it holds a Provider of
 * SignUpViewModelFactory, and each injectMembers call takes a value from it and writes that value
 * into the fragment's public mViewModelFactory field through the static injectMViewModelFactory.
 */
package it.wind.valvoNix.flows.onboarding.signupflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.signupflow.viewmodel.factory.SignUpViewModelFactory;

import javax.inject.Provider;

public final class SmsNotAvailableSignUpFragment_MembersInjector implements MembersInjector<SmsNotAvailableSignUpFragment> {
  private final Provider<SignUpViewModelFactory> mViewModelFactoryProvider;

  public SmsNotAvailableSignUpFragment_MembersInjector(
      Provider<SignUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SmsNotAvailableSignUpFragment> create(
      Provider<SignUpViewModelFactory> mViewModelFactoryProvider) {
    return new SmsNotAvailableSignUpFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SmsNotAvailableSignUpFragment instance) {
    // get() is called once per injection, so whether fragments share one factory depends on the
    // provider's binding scope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(SmsNotAvailableSignUpFragment instance,
      SignUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
