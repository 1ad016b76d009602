/*
 * Fills the fragment's injected field: injectMembers takes a ForgotPswViewModelFactory from the
 * provider and writes it straight into mViewModelFactory, which is why that field is public.
 */
package it.wind.valvoNix.flows.onboarding.forgotpswflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.forgotpswflow.viewmodel.factory.ForgotPswViewModelFactory;

import javax.inject.Provider;

public final class ForgotPswStep2Fragment_MembersInjector
    implements MembersInjector<ForgotPswStep2Fragment> {
  private final Provider<ForgotPswViewModelFactory> mViewModelFactoryProvider;

  public ForgotPswStep2Fragment_MembersInjector(
      Provider<ForgotPswViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ForgotPswStep2Fragment> create(
      Provider<ForgotPswViewModelFactory> mViewModelFactoryProvider) {
    return new ForgotPswStep2Fragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ForgotPswStep2Fragment instance) {
    // Provider.get() runs on every injection, so whether fragments share one factory depends on
    // how the provider is bound.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      ForgotPswStep2Fragment instance, ForgotPswViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
