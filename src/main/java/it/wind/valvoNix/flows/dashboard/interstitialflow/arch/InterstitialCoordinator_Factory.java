/*
 * Dagger factory for InterstitialCoordinator: create wraps a navigator provider, and
 * newInterstitialCoordinator builds a coordinator straight from a ready navigator.
 */
package it.wind.valvoNix.flows.dashboard.interstitialflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterstitialCoordinator_Factory implements Factory<InterstitialCoordinator> {
  private final Provider<InterstitialNavigator> navigatorProvider;

  public InterstitialCoordinator_Factory(Provider<InterstitialNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static InterstitialCoordinator_Factory create(
      Provider<InterstitialNavigator> navigatorProvider) {
    return new InterstitialCoordinator_Factory(navigatorProvider);
  }

  public static InterstitialCoordinator newInterstitialCoordinator(
      InterstitialNavigator navigator) {
    return new InterstitialCoordinator(navigator);
  }

  @Override
  public InterstitialCoordinator get() {
    // No coordinator is kept here, so each get asks the provider for a navigator and returns a
    // separate coordinator.
    return new InterstitialCoordinator(navigatorProvider.get());
  }
}
