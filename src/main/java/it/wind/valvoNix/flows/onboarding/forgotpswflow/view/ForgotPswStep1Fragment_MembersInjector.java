/*
 * Sets ForgotPswStep1Fragment's mViewModelFactory field from a provider. injectMembers asks the
 * provider for a factory on each call and assigns it through the static injectMViewModelFactory,
 * which callers can also use to set an instance they already hold. The direct assignment compiles
 * only while the field stays non-private.
 */
package it.wind.valvoNix.flows.onboarding.forgotpswflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.forgotpswflow.viewmodel.factory.ForgotPswViewModelFactory;

import javax.inject.Provider;

public final class ForgotPswStep1Fragment_MembersInjector implements MembersInjector<ForgotPswStep1Fragment> {
  private final Provider<ForgotPswViewModelFactory> mViewModelFactoryProvider;

  public ForgotPswStep1Fragment_MembersInjector(
      Provider<ForgotPswViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ForgotPswStep1Fragment> create(
      Provider<ForgotPswViewModelFactory> mViewModelFactoryProvider) {
    return new ForgotPswStep1Fragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ForgotPswStep1Fragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      ForgotPswStep1Fragment instance, ForgotPswViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
