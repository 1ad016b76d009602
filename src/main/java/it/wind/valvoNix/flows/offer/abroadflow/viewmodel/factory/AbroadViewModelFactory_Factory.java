/*
 * Dagger factory that builds AbroadViewModelFactory from three providers. The providers are stored
 * at construction and queried only in get. Each get call asks every provider for its current value
 * and constructs a new AbroadViewModelFactory. Whether one instance is shared depends on how the
 * component scopes this binding, not on this class.
 */
package it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class AbroadViewModelFactory_Factory implements Factory<AbroadViewModelFactory> {
  /**
   * Supplies the manager passed first to the AbroadViewModelFactory constructor.
   */
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public AbroadViewModelFactory_Factory(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public AbroadViewModelFactory get() {
    // Arguments follow the constructor's order: manager, analytics, root coordinator.
    return newAbroadViewModelFactory(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; nothing is resolved until get is called.
   */
  public static AbroadViewModelFactory_Factory create(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new AbroadViewModelFactory_Factory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Builds directly from ready instances, skipping the providers entirely.
   */
  public static AbroadViewModelFactory newAbroadViewModelFactory(ValvoNixManager windManager,
      AnalyticsManager analyticsManager, RootCoordinator rootCoordinator) {
    return new AbroadViewModelFactory(windManager, analyticsManager, rootCoordinator);
  }
}
