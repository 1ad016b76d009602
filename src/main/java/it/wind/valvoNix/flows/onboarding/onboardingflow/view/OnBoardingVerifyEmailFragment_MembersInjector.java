/*
 * Dagger members injector for the verify-email fragment. injectMembers takes a factory from the
 * provider and hands it to the static injectMViewModelFactory, which writes it straight into the
 * fragment's public field.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;

import javax.inject.Provider;

public final class OnBoardingVerifyEmailFragment_MembersInjector implements MembersInjector<OnBoardingVerifyEmailFragment> {
  private final Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider;

  public OnBoardingVerifyEmailFragment_MembersInjector(
      Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<OnBoardingVerifyEmailFragment> create(
      Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
    return new OnBoardingVerifyEmailFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OnBoardingVerifyEmailFragment instance) {
    // The provider is asked once per injection, so injecting the same fragment twice replaces the
    // factory with whatever the provider returns then.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(OnBoardingVerifyEmailFragment instance,
      OnBoardingViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
