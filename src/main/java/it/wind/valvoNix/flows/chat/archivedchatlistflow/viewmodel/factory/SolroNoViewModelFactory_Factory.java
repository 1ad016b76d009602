/*
 * Lets Dagger build SolroNoViewModelFactory. Each get reads fresh values from the three providers
 * and passes them to the factory's constructor. create wraps the providers in a new instance of
 * this class, and newSolroNoViewModelFactory builds a factory straight from ready values.
 */
package it.wind.valvoNix.flows.chat.archivedchatlistflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

/**
 * Builds SolroNoViewModelFactory from javax.inject providers of its three dependencies.
 */
public final class SolroNoViewModelFactory_Factory implements Factory<SolroNoViewModelFactory> {
  /**
   * The providers are read only when get runs, not when this object is built.
   */
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public SolroNoViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public SolroNoViewModelFactory get() {
    // Nothing is cached here, so every get makes a new SolroNoViewModelFactory, and each one holds
    // its own view model.
    return newSolroNoViewModelFactory(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static SolroNoViewModelFactory_Factory create(
      Provider<ValvoNixManager> windManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new SolroNoViewModelFactory_Factory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static SolroNoViewModelFactory newSolroNoViewModelFactory(
      ValvoNixManager windManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    // Arguments pass through in constructor order: manager, analytics, then coordinator.
    return new SolroNoViewModelFactory(windManager, analyticsManager, rootCoordinator);
  }
}
