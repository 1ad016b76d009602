/*
 * Puts the view model factory into OnBoardingCreatePasswordFragment. create wraps a Provider;
 * injectMembers then calls get() on it once per fragment and hands the result to the static
 * injectMViewModelFactory, which writes it to the fragment's public field. Because this is a plain
 * field write, the fragment's field must stay public and non-final.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;

import javax.inject.Provider;

public final class OnBoardingCreatePasswordFragment_MembersInjector implements MembersInjector<OnBoardingCreatePasswordFragment> {
  private final Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider;

  public OnBoardingCreatePasswordFragment_MembersInjector(
      Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<OnBoardingCreatePasswordFragment> create(
      Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
    return new OnBoardingCreatePasswordFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OnBoardingCreatePasswordFragment instance) {
    // Whether each call returns the same factory instance depends on how the provider is bound.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(OnBoardingCreatePasswordFragment instance,
      OnBoardingViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
