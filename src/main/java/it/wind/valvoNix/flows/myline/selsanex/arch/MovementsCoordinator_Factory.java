/*
 * Dagger factory for MovementsCoordinator. Its get method builds a new coordinator on every call
 * from whatever navigator the provider returns, create wraps a provider in a factory, and
 * newMovementsCoordinator builds a coordinator straight from a given navigator.
 */
package it.wind.valvoNix.flows.myline.selsanex.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MovementsCoordinator_Factory implements Factory<MovementsCoordinator> {
  private final Provider<MovementsNavigator> navigatorProvider;

  public MovementsCoordinator_Factory(Provider<MovementsNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public MovementsCoordinator get() {
    return new MovementsCoordinator(navigatorProvider.get());
  }

  public static MovementsCoordinator_Factory create(
      Provider<MovementsNavigator> navigatorProvider) {
    return new MovementsCoordinator_Factory(navigatorProvider);
  }

  public static MovementsCoordinator newMovementsCoordinator(MovementsNavigator navigator) {
    return new MovementsCoordinator(navigator);
  }
}
