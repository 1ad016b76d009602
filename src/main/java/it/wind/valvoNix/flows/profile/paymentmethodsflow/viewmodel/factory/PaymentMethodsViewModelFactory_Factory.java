/*
 * Dagger factory that builds a PaymentMethodsViewModelFactory from four providers. Each get call
 * pulls a value from every provider and constructs a new PaymentMethodsViewModelFactory, so this
 * class itself shares no instance between calls. Whether the dependencies are shared depends on
 * how their providers are scoped. create wraps the providers, while
 * newPaymentMethodsViewModelFactory builds directly from dependencies the caller already holds.
 */
package it.wind.valvoNix.flows.profile.paymentmethodsflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class PaymentMethodsViewModelFactory_Factory implements Factory<PaymentMethodsViewModelFactory> {
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public PaymentMethodsViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public PaymentMethodsViewModelFactory get() {
    // Provider order matches the constructor: manager, Android manager, analytics, root
    // coordinator. Because each call makes a new factory, each one also starts with no cached view
    // model.
    return new PaymentMethodsViewModelFactory(windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static PaymentMethodsViewModelFactory_Factory create(
      Provider<ValvoNixManager> windManagerProvider, Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new PaymentMethodsViewModelFactory_Factory(windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Skips the providers entirely; the four values are passed straight to the constructor.
   */
  public static PaymentMethodsViewModelFactory newPaymentMethodsViewModelFactory(
      ValvoNixManager windManager, AndroidManager androidManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return new PaymentMethodsViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
  }
}
