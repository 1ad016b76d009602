/*
 * Supplies DashboardViewModelFactory objects to the Dagger graph from one Provider per constructor
 * argument. get pulls a value from each provider and builds a new factory on every call. The
 * static create wraps the providers into this object, while newDashboardViewModelFactory builds a
 * factory directly from ready values. Since each get returns a fresh DashboardViewModelFactory,
 * view models cached by one factory are not seen by a factory from a later get.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class DashboardViewModelFactory_Factory implements Factory<DashboardViewModelFactory> {
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  public DashboardViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<AndroidManager> androidManagerProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
    this.androidManagerProvider = androidManagerProvider;
  }

  public static DashboardViewModelFactory_Factory create(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<AndroidManager> androidManagerProvider) {
    return new DashboardViewModelFactory_Factory(windManagerProvider, analyticsManagerProvider,
        rootCoordinatorProvider, androidManagerProvider);
  }

  public static DashboardViewModelFactory newDashboardViewModelFactory(ValvoNixManager windManager,
      AnalyticsManager analyticsManager, RootCoordinator rootCoordinator,
      AndroidManager androidManager) {
    return new DashboardViewModelFactory(windManager, analyticsManager, rootCoordinator,
        androidManager);
  }

  @Override
  public DashboardViewModelFactory get() {
    // The provider values are passed in constructor order: manager, analytics, root coordinator,
    // then android manager.
    return new DashboardViewModelFactory(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get(), androidManagerProvider.get());
  }
}
