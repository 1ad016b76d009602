/*
 * Supplies a TopUpViewModelFactory by calling TopUpModule.provideTopUpViewModelFactory. The
 * constructor or create() stores the module and one Provider for each dependency. Each get() asks
 * every provider for its current value and passes them, with the module, to the static proxy
 * method. The proxy calls the module and rejects a null result. Each get() builds a new factory
 * here, because this class holds no cached instance.
 */
package it.wind.valvoNix.flows.topup.elnovia.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class TopUpModule_ProvideTopUpViewModelFactoryFactory implements Factory<TopUpViewModelFactory> {
  private final TopUpModule module;

  /**
   * Supplies the ValvoNixManager argument, despite its field name.
   */
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public TopUpModule_ProvideTopUpViewModelFactoryFactory(
      TopUpModule module,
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
  public TopUpViewModelFactory get() {
    // The providers are queried on every get(), not at construction. A provider that fails or
    // returns a value the module rejects surfaces its error here.
    return proxyProvideTopUpViewModelFactory(
        module,
        windManagerProvider.get(),
        androidManagerProvider.get(),
        analyticsManagerProvider.get(),
        rootCoordinatorProvider.get());
  }

  /**
   * Static entry point that is equivalent to the constructor. It takes the same arguments in the
   * same order.
   */
  public static TopUpModule_ProvideTopUpViewModelFactoryFactory create(
      TopUpModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
    return new TopUpModule_ProvideTopUpViewModelFactoryFactory(module, windManagerProvider
        , androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Used by get() and also usable directly by a caller that already holds the four dependencies.
   * If the module returns null, Preconditions.checkNotNull throws with the quoted message instead
   * of passing null on.
   */
  public static TopUpViewModelFactory proxyProvideTopUpViewModelFactory(
      TopUpModule instance, ValvoNixManager valvoNixManager, AndroidManager androidManager,
      AnalyticsManager analyticsManager, RootCoordinator rootCoordinator) {
    return Preconditions.checkNotNull(instance.provideTopUpViewModelFactory(valvoNixManager, androidManager,
        analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides"
        + " method");
  }
}
