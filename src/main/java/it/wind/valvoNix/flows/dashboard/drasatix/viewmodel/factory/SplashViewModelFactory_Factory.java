/*
 * Dagger factory for SplashViewModelFactory. It holds one provider per constructor argument and
 * builds a new factory from freshly fetched values on every get call. newSplashViewModelFactory
 * builds one from values the caller already has. Because each get call returns a separate factory,
 * a cached splash view model is shared only among create calls on that one factory.
 */
package it.wind.valvoNix.flows.dashboard.drasatix.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class SplashViewModelFactory_Factory implements Factory<SplashViewModelFactory> {
  private final Provider<RootCoordinator> rootCoordinatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ValvoNixManager> windManagerProvider;

  public SplashViewModelFactory_Factory(
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ValvoNixManager> windManagerProvider) {
    this.rootCoordinatorProvider = rootCoordinatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.windManagerProvider = windManagerProvider;
  }

  public static SplashViewModelFactory_Factory create(
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ValvoNixManager> windManagerProvider) {
    return new SplashViewModelFactory_Factory(
        rootCoordinatorProvider, analyticsManagerProvider, windManagerProvider);
  }

  /**
   * The arguments follow the constructor's order: root coordinator, analytics manager, app
   * manager.
   */
  public static SplashViewModelFactory newSplashViewModelFactory(
      RootCoordinator rootCoordinator,
      AnalyticsManager analyticsManager,
      ValvoNixManager windManager) {
    return new SplashViewModelFactory(rootCoordinator, analyticsManager, windManager);
  }

  @Override
  public SplashViewModelFactory get() {
    // Each call reads all three providers again, so the providers' own scoping decides whether the
    // dependencies are shared.
    return new SplashViewModelFactory(
        rootCoordinatorProvider.get(), analyticsManagerProvider.get(), windManagerProvider.get());
  }
}
