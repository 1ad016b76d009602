/*
 * Builds MovementsCoordinator instances for Dagger. Each get call pulls a MovementsNavigator from
 * the supplied Provider, so each coordinator receives whatever navigator the provider yields at
 * that moment.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.arch;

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

  public static MovementsCoordinator_Factory create(Provider<MovementsNavigator> navigatorProvider) {
    return new MovementsCoordinator_Factory(navigatorProvider);
  }

  /**
   * Skips the provider and wraps a navigator the caller already holds.
   */
  public static MovementsCoordinator newMovementsCoordinator(MovementsNavigator navigator) {
    return new MovementsCoordinator(navigator);
  }
}
