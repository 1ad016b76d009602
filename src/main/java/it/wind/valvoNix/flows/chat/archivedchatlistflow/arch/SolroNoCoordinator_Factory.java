/*
 * Builds SolroNoCoordinator instances through Dagger's Factory interface. Each get reads a
 * navigator from the provider and constructs a new coordinator. The static create and
 * newSolroNoCoordinator methods build the factory or the coordinator directly.
 */
package it.wind.valvoNix.flows.chat.archivedchatlistflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SolroNoCoordinator_Factory implements Factory<SolroNoCoordinator> {
  private final Provider<SolroNoNavigator> navigatorProvider;

  public SolroNoCoordinator_Factory(Provider<SolroNoNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public SolroNoCoordinator get() {
    return newSolroNoCoordinator(navigatorProvider.get());
  }

  public static SolroNoCoordinator_Factory create(
      Provider<SolroNoNavigator> navigatorProvider) {
    return new SolroNoCoordinator_Factory(navigatorProvider);
  }

  public static SolroNoCoordinator newSolroNoCoordinator(
      SolroNoNavigator navigator) {
    return new SolroNoCoordinator(navigator);
  }
}
