/*
 * Supplies AccordsViewModelFactory to Dagger from four providers. create wraps the providers in
 * this factory, and get resolves each provider and builds a new AccordsViewModelFactory on every
 * call. newAccordsViewModelFactory builds one from values already in hand.
 */
package it.wind.valvoNix.flows.profile.brivatia.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class AccordsViewModelFactory_Factory implements Factory<AccordsViewModelFactory> {
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public AccordsViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  /**
   * Only stores the providers; none of them is resolved until get is called.
   */
  public static AccordsViewModelFactory_Factory create(Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new AccordsViewModelFactory_Factory(windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Skips the providers entirely, so the caller must pass the four objects in the constructor's
   * order, with the analytics manager before the root coordinator.
   */
  public static AccordsViewModelFactory newAccordsViewModelFactory(ValvoNixManager windManager,
      AndroidManager androidManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return new AccordsViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
  }

  @Override
  public AccordsViewModelFactory get() {
    // No instance is kept here, so two get calls give two factories, each with its own cached view
    // model. Whether they share managers depends on what the providers return.
    return new AccordsViewModelFactory(windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }
}
