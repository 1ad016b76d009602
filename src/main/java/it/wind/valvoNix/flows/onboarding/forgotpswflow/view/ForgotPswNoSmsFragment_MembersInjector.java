/*
 * Sets ForgotPswNoSmsFragment's mViewModelFactory field from a provider. injectMembers asks the
 * provider for a factory on each call and assigns it through the static injectMViewModelFactory,
 * which callers can also use to set an instance they already hold. The direct assignment compiles
 * only while the field stays non-private.
 */
package it.wind.valvoNix.flows.onboarding.forgotpswflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.forgotpswflow.viewmodel.factory.ForgotPswViewModelFactory;

import javax.inject.Provider;

public final class ForgotPswNoSmsFragment_MembersInjector implements MembersInjector<ForgotPswNoSmsFragment> {
  private final Provider<ForgotPswViewModelFactory> mViewModelFactoryProvider;

  public ForgotPswNoSmsFragment_MembersInjector(
      Provider<ForgotPswViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ForgotPswNoSmsFragment> create(
      Provider<ForgotPswViewModelFactory> mViewModelFactoryProvider) {
    return new ForgotPswNoSmsFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ForgotPswNoSmsFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      ForgotPswNoSmsFragment instance, ForgotPswViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
