/*
 * Dagger factory for InterstitialViewModelFactory: it holds one provider per constructor argument
 * and turns them into a factory on demand.
 */
package it.wind.valvoNix.flows.dashboard.interstitialflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class InterstitialViewModelFactory_Factory implements Factory<InterstitialViewModelFactory> {
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public InterstitialViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public InterstitialViewModelFactory get() {
    // Each call asks every provider for a value and builds a fresh InterstitialViewModelFactory.
    // Each result therefore starts with its own empty view-model cache, and two results never
    // share a view model.
    return new InterstitialViewModelFactory(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static InterstitialViewModelFactory_Factory create(
      Provider<ValvoNixManager> windManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new InterstitialViewModelFactory_Factory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Builds a factory straight from ready instances, skipping the providers entirely.
   */
  public static InterstitialViewModelFactory newInterstitialViewModelFactory(
      ValvoNixManager windManager, AnalyticsManager analyticsManager, RootCoordinator rootCoordinator) {
    return new InterstitialViewModelFactory(windManager, analyticsManager, rootCoordinator);
  }
}
