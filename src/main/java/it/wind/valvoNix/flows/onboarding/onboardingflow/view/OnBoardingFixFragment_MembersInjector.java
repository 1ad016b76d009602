/*
 * Implements Dagger's MembersInjector for OnBoardingFixFragment: injectMembers takes an
 * OnBoardingViewModelFactory from the Provider and writes it straight into the fragment's public
 * mViewModelFactory field.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;

import javax.inject.Provider;

public final class OnBoardingFixFragment_MembersInjector
    implements MembersInjector<OnBoardingFixFragment> {
  private final Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider;

  public OnBoardingFixFragment_MembersInjector(
      Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<OnBoardingFixFragment> create(
      Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
    return new OnBoardingFixFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OnBoardingFixFragment instance) {
    // get() is called on every injection, so whether fragments share a factory depends on how the
    // provider is bound.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(OnBoardingFixFragment instance,
      OnBoardingViewModelFactory mViewModelFactory) {
    // Direct assignment from this class is why the field cannot be private.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
