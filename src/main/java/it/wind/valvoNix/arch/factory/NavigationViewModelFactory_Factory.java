/*
 * Dagger factory for NavigationViewModelFactory. Each get() asks the provider for a
 * RootCoordinator and builds a new NavigationViewModelFactory, so nothing is cached here. The
 * static create and newNavigationViewModelFactory methods wrap a provider or call the constructor
 * directly.
 */
package it.wind.valvoNix.arch.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import javax.inject.Provider;

public final class NavigationViewModelFactory_Factory implements Factory<NavigationViewModelFactory> {
  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public NavigationViewModelFactory_Factory(Provider<RootCoordinator> rootCoordinatorProvider) {
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public NavigationViewModelFactory get() {
    return newNavigationViewModelFactory(rootCoordinatorProvider.get());
  }

  public static NavigationViewModelFactory_Factory create(
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new NavigationViewModelFactory_Factory(rootCoordinatorProvider);
  }

  public static NavigationViewModelFactory newNavigationViewModelFactory(
      RootCoordinator rootCoordinator) {
    return new NavigationViewModelFactory(rootCoordinator);
  }
}
