/*
 * Lets Dagger build an OnBoardingCoordinator. The factory keeps a Provider of the navigator, and
 * each get call takes one navigator from it and passes it to newOnBoardingCoordinator. That method
 * calls the constructor, so every get returns a new coordinator.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnBoardingCoordinator_Factory implements Factory<OnBoardingCoordinator> {
  private final Provider<OnBoardingNavigator> navigatorProvider;

  public OnBoardingCoordinator_Factory(Provider<OnBoardingNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public OnBoardingCoordinator get() {
    // The navigator provider is asked on every call, so coordinators share a navigator only if the
    // provider returns the same one.
    return newOnBoardingCoordinator(navigatorProvider.get());
  }

  public static OnBoardingCoordinator_Factory create(
      Provider<OnBoardingNavigator> navigatorProvider) {
    return new OnBoardingCoordinator_Factory(navigatorProvider);
  }

  public static OnBoardingCoordinator newOnBoardingCoordinator(OnBoardingNavigator navigator) {
    return new OnBoardingCoordinator(navigator);
  }
}
