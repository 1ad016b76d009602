/*
 * Supplies OffersViewModelFactory objects to Dagger. It holds one Provider for each constructor
 * argument. get takes one value from each provider in constructor order and passes them to
 * newOffersViewModelFactory, which calls the constructor. create is the static way to build this
 * holder from the four providers.
 */
package it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class OffersViewModelFactory_Factory implements Factory<OffersViewModelFactory> {
  /**
   * Providers are kept instead of values so each get call reads its arguments fresh.
   */
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public OffersViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public OffersViewModelFactory get() {
    // Builds a new factory on every call, so two get calls give two factories with separate
    // view-model caches.
    return newOffersViewModelFactory(windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static OffersViewModelFactory_Factory create(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    // Provider order must match the constructor's parameter order; it is passed through unchanged.
    return new OffersViewModelFactory_Factory(windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Lets code that already has the four values build a factory without wrapping them in providers.
   */
  public static OffersViewModelFactory newOffersViewModelFactory(ValvoNixManager windManager,
      AndroidManager androidManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return new OffersViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
  }
}
