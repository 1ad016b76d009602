/*
 * Injects LoginFragment's dependencies by implementing dagger.MembersInjector. create wraps a
 * provider of the view model factory, and each injectMembers call asks that provider for a factory
 * and assigns it to the fragment's public mViewModelFactory field. Whether fragments share one
 * factory therefore depends on the provider. The static injectMViewModelFactory does the same
 * assignment with a factory the caller already has.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider;

  public LoginFragment_MembersInjector(Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<OnBoardingViewModelFactory> mViewModelFactoryProvider) {
    return new LoginFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(LoginFragment instance,
      OnBoardingViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
