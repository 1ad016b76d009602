/*
 * Dagger Factory that builds a ForgotPswViewModelFactory from three Providers. Each get call pulls
 * a value from every provider and constructs a new factory, so nothing is cached here. The view
 * model caching happens only inside each produced factory. The static create wraps providers into
 * this factory, while newForgotPswViewModelFactory builds directly from ready instances.
 */
package it.wind.valvoNix.flows.onboarding.forgotpswflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Provider;

public final class ForgotPswViewModelFactory_Factory
    implements Factory<ForgotPswViewModelFactory> {
  private final Provider<WindManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public ForgotPswViewModelFactory_Factory(
      Provider<WindManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public ForgotPswViewModelFactory get() {
    // Arguments follow the constructor order: WindManager, AnalyticsManager, RootCoordinator.
    return new ForgotPswViewModelFactory(
        windManagerProvider.get(),
        analyticsManagerProvider.get(),
        rootCoordinatorProvider.get());
  }

  /**
   * Only stores the providers; no provider is queried until get is called.
   */
  public static ForgotPswViewModelFactory_Factory create(
      Provider<WindManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new ForgotPswViewModelFactory_Factory(
        windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Skips the providers entirely and calls the injected constructor with the given instances.
   */
  public static ForgotPswViewModelFactory newForgotPswViewModelFactory(
      WindManager windManager, AnalyticsManager analyticsManager, RootCoordinator rootCoordinator) {
    return new ForgotPswViewModelFactory(windManager, analyticsManager, rootCoordinator);
  }
}
