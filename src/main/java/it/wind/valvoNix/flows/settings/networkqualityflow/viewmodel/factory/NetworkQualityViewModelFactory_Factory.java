/*
 * Dagger Factory that builds NetworkQualityViewModelFactory from four Providers, one per
 * constructor argument. get() pulls each dependency from its Provider at call time and returns a
 * new factory on every call, so each factory it hands out has its own cached view model. The
 * static create wraps the providers, while newNetworkQualityViewModelFactory skips providers and
 * takes ready instances.
 */
package it.wind.valvoNix.flows.settings.networkqualityflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Provider;

public final class NetworkQualityViewModelFactory_Factory implements Factory<NetworkQualityViewModelFactory> {
  /**
   * Providers are stored here, not resolved; nothing is requested from them until get().
   */
  private final Provider<WindManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public NetworkQualityViewModelFactory_Factory(
      Provider<WindManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public NetworkQualityViewModelFactory get() {
    // All four providers are read again on each call, in constructor order: WindManager,
    // AndroidManager, AnalyticsManager, RootCoordinator.
    return new NetworkQualityViewModelFactory(windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static NetworkQualityViewModelFactory_Factory create(
      Provider<WindManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new NetworkQualityViewModelFactory_Factory(windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static NetworkQualityViewModelFactory newNetworkQualityViewModelFactory(
      WindManager windManager,
      AndroidManager androidManager,
      AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return new NetworkQualityViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
  }
}
