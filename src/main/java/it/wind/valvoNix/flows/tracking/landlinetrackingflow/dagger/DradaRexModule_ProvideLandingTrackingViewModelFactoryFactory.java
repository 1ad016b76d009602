/*
 * Dagger factory for the module's provides method. On each get it pulls the three dependencies
 * from their providers and calls the static module method. It rejects a null result. It keeps no
 * instance of its own, so each get produces a new view model factory.
 */
package it.wind.valvoNix.flows.tracking.landlinetrackingflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.viewmodel.factory.DradaRexViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class DradaRexModule_ProvideLandingTrackingViewModelFactoryFactory
    implements Factory<DradaRexViewModelFactory> {
  /**
   * Each provider is held for the factory's lifetime and queried again on every get.
   */
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public DradaRexModule_ProvideLandingTrackingViewModelFactoryFactory(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public DradaRexViewModelFactory get() {
    // Dependencies are fetched in parameter order: app manager, analytics manager, then root
    // coordinator.
    return proxyProvideLandingTrackingViewModelFactory(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static DradaRexModule_ProvideLandingTrackingViewModelFactoryFactory create(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new DradaRexModule_ProvideLandingTrackingViewModelFactoryFactory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static DradaRexViewModelFactory proxyProvideLandingTrackingViewModelFactory(
      ValvoNixManager windManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so callers never receive null.
    return Preconditions.checkNotNull(DradaRexModule.provideLandingTrackingViewModelFactory(windManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
