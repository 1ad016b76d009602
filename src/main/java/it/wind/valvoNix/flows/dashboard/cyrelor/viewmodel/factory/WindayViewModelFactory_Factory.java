/*
 * Provider-backed factory for WindayViewModelFactory. get() pulls a value from each of the three
 * providers and builds a new WindayViewModelFactory on every call. The static create wraps
 * providers into this factory, while newWindayViewModelFactory builds the object straight from
 * ready instances.
 */
package it.wind.valvoNix.flows.dashboard.cyrelor.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class WindayViewModelFactory_Factory implements Factory<WindayViewModelFactory> {
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public WindayViewModelFactory_Factory(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  /**
   * Each call builds a new factory, and therefore starts with its own empty view-model cache.
   */
  @Override
  public WindayViewModelFactory get() {
    return new WindayViewModelFactory(
        windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static WindayViewModelFactory_Factory create(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new WindayViewModelFactory_Factory(
        windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static WindayViewModelFactory newWindayViewModelFactory(
      ValvoNixManager windManager,
      AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return new WindayViewModelFactory(windManager, analyticsManager, rootCoordinator);
  }
}
