/*
 * Dagger factory that builds a coordinator on each get call, pulling a navigator from its provider
 * every time.
 */
package it.wind.valvoNix.flows.tracking.landlinetrackingflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DradaRexCoordinator_Factory
    implements Factory<DradaRexCoordinator> {
  private final Provider<DradaRexNavigator> navigatorProvider;

  public DradaRexCoordinator_Factory(
      Provider<DradaRexNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public DradaRexCoordinator get() {
    // Nothing is cached here, so each call asks the provider again and constructs a fresh
    // coordinator.
    return newDradaRexCoordinator(navigatorProvider.get());
  }

  public static DradaRexCoordinator_Factory create(
      Provider<DradaRexNavigator> navigatorProvider) {
    return new DradaRexCoordinator_Factory(navigatorProvider);
  }

  /**
   * Static path that builds a coordinator from a navigator already in hand, without going through
   * the provider.
   */
  public static DradaRexCoordinator newDradaRexCoordinator(
      DradaRexNavigator navigator) {
    return new DradaRexCoordinator(navigator);
  }
}
