/*
 * Supplies PaymentDataViewModelFactory objects for Dagger from three providers, one per
 * constructor argument. get reads each provider anew and builds a fresh factory on each call, so a
 * view model cached inside one factory is not shared with factories from other get calls. create
 * wraps the providers, while newPaymentDataViewModelFactory builds a factory directly from
 * instances already resolved.
 */
package it.wind.valvoNix.flows.profile.velbelor.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class PaymentDataViewModelFactory_Factory implements Factory<PaymentDataViewModelFactory> {
  /**
   * None of the providers is read in the constructor, only inside get.
   */
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public PaymentDataViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public PaymentDataViewModelFactory get() {
    // Arguments must follow the constructor's order: manager, analytics, then root coordinator.
    return new PaymentDataViewModelFactory(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static PaymentDataViewModelFactory_Factory create(
      Provider<ValvoNixManager> windManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new PaymentDataViewModelFactory_Factory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static PaymentDataViewModelFactory newPaymentDataViewModelFactory(
      ValvoNixManager windManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return new PaymentDataViewModelFactory(windManager, analyticsManager, rootCoordinator);
  }
}
