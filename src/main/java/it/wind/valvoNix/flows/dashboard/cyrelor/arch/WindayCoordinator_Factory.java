/*
 * Dagger factory for WindayCoordinator. Each get call asks the navigator provider for a navigator
 * and wraps it in a new coordinator. The static helpers build one from a provider or from a ready
 * navigator.
 */
package it.wind.valvoNix.flows.dashboard.cyrelor.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WindayCoordinator_Factory implements Factory<WindayCoordinator> {
  private final Provider<WindayNavigator> navigatorProvider;

  public WindayCoordinator_Factory(Provider<WindayNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static WindayCoordinator_Factory create(Provider<WindayNavigator> navigatorProvider) {
    return new WindayCoordinator_Factory(navigatorProvider);
  }

  public static WindayCoordinator newWindayCoordinator(WindayNavigator navigator) {
    return new WindayCoordinator(navigator);
  }

  @Override
  public WindayCoordinator get() {
    return new WindayCoordinator(navigatorProvider.get());
  }
}
