/*
 * Implements Dagger's MembersInjector for OnBoardingInsertNumberFragment. injectMembers takes an
 * OnBoardingViewModelFactory from the Provider and assigns it straight to the fragment's public
 * mViewModelFactory field.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;

import javax.inject.Provider;

public final class OnBoardingInsertNumberFragment_MembersInjector
    implements MembersInjector<OnBoardingInsertNumberFragment> {
  private final Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider;

  public OnBoardingInsertNumberFragment_MembersInjector(
      Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<OnBoardingInsertNumberFragment> create(
      Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
    return new OnBoardingInsertNumberFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OnBoardingInsertNumberFragment instance) {
    // get() is called on every injection, so whether fragment instances share one factory depends
    // on how the provider is bound.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(OnBoardingInsertNumberFragment instance,
      OnBoardingViewModelFactory mViewModelFactory) {
    // Because this class assigns the field directly, the fragment cannot make it private.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
