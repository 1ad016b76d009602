/*
 * Supplies OffersViewModelFactory instances by resolving four dependency providers and handing the
 * results to OffersModule.provideSampleViewModelFactory. create and the constructor only store the
 * module and providers, so nothing is resolved yet. Each get call resolves all four providers and
 * goes through the static proxy, which rejects a null result. This class keeps no result between
 * calls, so every get asks the module again.
 */
package it.wind.valvoNix.flows.offer.valmenex.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class OffersModule_ProvideSampleViewModelFactoryFactory implements Factory<OffersViewModelFactory> {
  private final OffersModule module;

  /**
   * Despite its name, this field holds the ValvoNixManager provider and feeds the first argument.
   */
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public OffersModule_ProvideSampleViewModelFactoryFactory(
      OffersModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public OffersViewModelFactory get() {
    // Providers are read in parameter order: ValvoNixManager, AndroidManager, AnalyticsManager,
    // then RootCoordinator. What each returns depends on that provider.
    return proxyProvideSampleViewModelFactory(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  /**
   * Builds the same object as the constructor. The providers are stored but not called, so no
   * dependency is created until get runs.
   */
  public static OffersModule_ProvideSampleViewModelFactoryFactory create(OffersModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new OffersModule_ProvideSampleViewModelFactoryFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static OffersViewModelFactory proxyProvideSampleViewModelFactory(OffersModule instance,
      ValvoNixManager ValvoNixManager, AndroidManager androidManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null. Callers of get therefore never receive null.
    return Preconditions.checkNotNull(instance.provideSampleViewModelFactory(ValvoNixManager, androidManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
