/*
 * Dagger factory that constructs a new view model factory on each get, through the injecting
 * constructor, using three providers. Unlike the module-method factory it does no null check,
 * since a constructor never returns null.
 */
package it.wind.valvoNix.flows.tracking.landlinetrackingflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class DradaRexViewModelFactory_Factory
    implements Factory<DradaRexViewModelFactory> {
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public DradaRexViewModelFactory_Factory(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public DradaRexViewModelFactory get() {
    // Each get makes a fresh view model factory, so nothing is shared between calls, including the
    // cached view model.
    return newDradaRexViewModelFactory(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static DradaRexViewModelFactory_Factory create(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new DradaRexViewModelFactory_Factory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Static entry for building the factory from dependencies already resolved. The arguments come
   * in the order app manager, analytics manager, root coordinator, while the constructor stores
   * them in a different field order.
   */
  public static DradaRexViewModelFactory newDradaRexViewModelFactory(ValvoNixManager windManager,
      AnalyticsManager analyticsManager, RootCoordinator rootCoordinator) {
    return new DradaRexViewModelFactory(windManager, analyticsManager, rootCoordinator);
  }
}
