/*
 * Builds a MovementsViewModelFactory for Dagger from four Providers, one for each constructor
 * argument. An instance keeps the providers, and each get() pulls a fresh value from every
 * provider and passes them to the static newMovementsViewModelFactory helper. The static create()
 * is the entry point that wraps the four providers in such an instance. Nothing is cached here, so
 * any reuse of managers depends on what the providers themselves return.
 */
package it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class MovementsViewModelFactory_Factory implements Factory<MovementsViewModelFactory> {
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public MovementsViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public MovementsViewModelFactory get() {
    // Providers are read in constructor order (wind manager, android manager, analytics manager,
    // root coordinator). Each call yields a new MovementsViewModelFactory, and so a new, empty
    // cache of its MovementsViewModel and PMWViewModel.
    return newMovementsViewModelFactory(windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static MovementsViewModelFactory_Factory create(
      Provider<ValvoNixManager> windManagerProvider, Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new MovementsViewModelFactory_Factory(windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Shared by get() and by any caller that already holds the four instances, so both paths build
   * the factory the same way.
   */
  public static MovementsViewModelFactory newMovementsViewModelFactory(ValvoNixManager windManager,
      AndroidManager androidManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return new MovementsViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
  }
}
