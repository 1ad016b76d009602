/*
 * Factory that produces LandingViewModelFactory through LandingModule's provider method. get()
 * pulls a value from each of the three providers on every call and hands them to the static proxy.
 * The proxy calls the module method and rejects a null result. The static create wraps providers
 * into this factory.
 */
package it.wind.valvoNix.flows.landing.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.landing.viewmodel.factory.LandingViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class LandingModule_ProvideLandingViewModelFactoryFactory
    implements Factory<LandingViewModelFactory> {
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public LandingModule_ProvideLandingViewModelFactoryFactory(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  /**
   * Builds a new LandingViewModelFactory on each call; any reuse comes from the scope applied
   * where this factory is used.
   */
  @Override
  public LandingViewModelFactory get() {
    return proxyProvideLandingViewModelFactory(
        windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static LandingModule_ProvideLandingViewModelFactoryFactory create(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new LandingModule_ProvideLandingViewModelFactoryFactory(
        windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * A null return from the module method fails here with a NullPointerException carrying the given
   * message, so callers never receive null.
   */
  public static LandingViewModelFactory proxyProvideLandingViewModelFactory(
      ValvoNixManager windManager,
      AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return Preconditions.checkNotNull(
        LandingModule.provideLandingViewModelFactory(windManager, analyticsManager, rootCoordinator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
