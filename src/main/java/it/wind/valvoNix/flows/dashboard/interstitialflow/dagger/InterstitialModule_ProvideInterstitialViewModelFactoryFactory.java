/*
 * Supplies InterstitialViewModelFactory by calling InterstitialModule's provide method with values
 * from three providers. get draws a value from each provider on every call and passes them to the
 * module together with the module instance held here. The static create wraps a module and its
 * providers, while the proxy method lets callers that already have all the values run the same
 * call without providers. This class keeps no result between calls, so each get produces a new
 * view model factory.
 */
package it.wind.valvoNix.flows.dashboard.interstitialflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.interstitialflow.viewmodel.factory.InterstitialViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class InterstitialModule_ProvideInterstitialViewModelFactoryFactory implements Factory<InterstitialViewModelFactory> {
  /**
   * The same module instance is used for every call, so any state in the module is shared across
   * calls.
   */
  private final InterstitialModule module;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ValvoNixManager> windManagerProvider;

  public InterstitialModule_ProvideInterstitialViewModelFactoryFactory(InterstitialModule module,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ValvoNixManager> windManagerProvider) {
    this.module = module;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.windManagerProvider = windManagerProvider;
  }

  public static InterstitialModule_ProvideInterstitialViewModelFactoryFactory create(
      InterstitialModule module, Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ValvoNixManager> windManagerProvider) {
    return new InterstitialModule_ProvideInterstitialViewModelFactoryFactory(module, rootCoordinatorProvider, analyticsManagerProvider, windManagerProvider);
  }

  /**
   * Calls the module method directly with ready values. Its result is passed to Preconditions.checkNotNull together with
   * a message about returning null.
   */
  public static InterstitialViewModelFactory proxyProvideInterstitialViewModelFactory(
      InterstitialModule instance, RootCoordinator rootCoordinator,
      AnalyticsManager analyticsManager, ValvoNixManager windManager) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this
    // message, so a null is never handed to the caller.
    return Preconditions.checkNotNull(instance.provideInterstitialViewModelFactory(rootCoordinator, analyticsManager, windManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public InterstitialViewModelFactory get() {
    // Provider values are passed in the module method's order: root coordinator, analytics, then
    // manager.
    return proxyProvideInterstitialViewModelFactory(module, rootCoordinatorProvider.get(), analyticsManagerProvider.get(), windManagerProvider.get());
  }
}
