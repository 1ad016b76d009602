/*
 * Puts the view model factory into OnBoardingEmailAlreadyUsedFragment. create wraps a Provider;
 * injectMembers then calls get() on it once per fragment and passes the result to the static
 * injectMViewModelFactory, which assigns it to the fragment's public field. The assignment is a
 * plain field write, so that field must remain public and non-final for this class to compile.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;

import javax.inject.Provider;

public final class OnBoardingEmailAlreadyUsedFragment_MembersInjector implements MembersInjector<OnBoardingEmailAlreadyUsedFragment> {
  private final Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider;

  public OnBoardingEmailAlreadyUsedFragment_MembersInjector(
      Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<OnBoardingEmailAlreadyUsedFragment> create(
      Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
    return new OnBoardingEmailAlreadyUsedFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OnBoardingEmailAlreadyUsedFragment instance) {
    // Runs before bindViewModel can use the factory, provided the fragment's injectDependencies
    // has been called first.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(OnBoardingEmailAlreadyUsedFragment instance,
      OnBoardingViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
