/*
 * Dagger members injector that fills the reset-password fragment's mViewModelFactory field.
 * injectMembers asks the provider for a factory and passes it to the static
 * injectMViewModelFactory, which assigns the field directly, so that field has to stay
 * non-private.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;

import javax.inject.Provider;

public final class OnBoardingResetPasswordEmailSent_MembersInjector implements MembersInjector<OnBoardingResetPasswordEmailSent> {
  private final Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider;

  public OnBoardingResetPasswordEmailSent_MembersInjector(
      Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<OnBoardingResetPasswordEmailSent> create(
      Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
    return new OnBoardingResetPasswordEmailSent_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OnBoardingResetPasswordEmailSent instance) {
    // Each injection calls get() again; whether that yields a new factory or a shared one depends
    // on how the provider is bound.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(OnBoardingResetPasswordEmailSent instance,
      OnBoardingViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
