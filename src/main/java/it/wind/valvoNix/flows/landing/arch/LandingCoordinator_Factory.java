/*
 * Builds LandingCoordinator objects from a LandingNavigator provider, making a new coordinator on
 * each get() call.
 */
package it.wind.valvoNix.flows.landing.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LandingCoordinator_Factory implements Factory<LandingCoordinator> {
  private final Provider<LandingNavigator> navigatorProvider;

  public LandingCoordinator_Factory(Provider<LandingNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Asks the provider for a navigator on each call, so repeated calls can yield coordinators that
   * do or do not share one navigator, depending on that provider.
   */
  @Override
  public LandingCoordinator get() {
    return new LandingCoordinator(navigatorProvider.get());
  }

  public static LandingCoordinator_Factory create(Provider<LandingNavigator> navigatorProvider) {
    return new LandingCoordinator_Factory(navigatorProvider);
  }

  public static LandingCoordinator newLandingCoordinator(LandingNavigator navigator) {
    return new LandingCoordinator(navigator);
  }
}
