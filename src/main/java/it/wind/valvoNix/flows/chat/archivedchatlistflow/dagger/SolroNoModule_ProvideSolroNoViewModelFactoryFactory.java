/*
 * Adapts SolroNoModule's provider method to Dagger's Factory interface. The constructor stores the
 * module and three providers. Each get reads one value from every provider and passes them to the
 * static proxy, which calls the module method and rejects a null result. create is a static
 * shortcut for the constructor.
 */
package it.wind.valvoNix.flows.chat.archivedchatlistflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.viewmodel.factory.SolroNoViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class SolroNoModule_ProvideSolroNoViewModelFactoryFactory implements Factory<SolroNoViewModelFactory> {
  /**
   * provideSolroNoViewModelFactory is an instance method, so the proxy needs this module object to
   * call it.
   */
  private final SolroNoModule module;

  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public SolroNoModule_ProvideSolroNoViewModelFactoryFactory(
      SolroNoModule module, Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public SolroNoViewModelFactory get() {
    // The providers are read once per call, in the order manager, analytics manager, root
    // coordinator. This class caches nothing, so every get calls the module method again.
    return proxyProvideSolroNoViewModelFactory(module, windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static SolroNoModule_ProvideSolroNoViewModelFactoryFactory create(
      SolroNoModule module, Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new SolroNoModule_ProvideSolroNoViewModelFactoryFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static SolroNoViewModelFactory proxyProvideSolroNoViewModelFactory(
      SolroNoModule instance, ValvoNixManager windManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    // Preconditions.checkNotNull throws NullPointerException with this message when the module
    // returns null, so a caller never receives a null factory.
    return Preconditions.checkNotNull(instance.provideSolroNoViewModelFactory(windManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
