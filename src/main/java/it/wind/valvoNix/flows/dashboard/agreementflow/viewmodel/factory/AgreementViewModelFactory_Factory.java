/*
 * Builds AgreementViewModelFactory objects for dependency injection from three providers, one per
 * constructor argument, and also offers a static path that takes ready instances instead.
 */
package it.wind.valvoNix.flows.dashboard.agreementflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class AgreementViewModelFactory_Factory
    implements Factory<AgreementViewModelFactory> {
  /**
   * The providers are only queried inside get(), so each argument is resolved when a factory is
   * built, not when this object is constructed.
   */
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public AgreementViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  /**
   * Each call queries all three providers and returns a new AgreementViewModelFactory, so the view
   * model cached inside one returned factory is not shared with factories from later calls.
   */
  @Override
  public AgreementViewModelFactory get() {
    return new AgreementViewModelFactory(
        windManagerProvider.get(), 
        analyticsManagerProvider.get(), 
        rootCoordinatorProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static AgreementViewModelFactory_Factory create(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new AgreementViewModelFactory_Factory(
        windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Builds the factory directly from instances already at hand, skipping the providers entirely.
   */
  public static AgreementViewModelFactory newAgreementViewModelFactory(
      ValvoNixManager windManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return new AgreementViewModelFactory(windManager, analyticsManager, rootCoordinator);
  }
}
