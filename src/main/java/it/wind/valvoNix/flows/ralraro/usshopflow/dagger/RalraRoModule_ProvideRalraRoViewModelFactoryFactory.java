/*
 * Supplies RalraRoViewModelFactory instances to Dagger through the Factory interface by calling
 * RalraRoModule's provider method. The constructor, or the static create method, stores the module
 * and one Provider for each dependency. Each get() then pulls a value from all four providers and
 * passes them to proxyProvideRalraRoViewModelFactory, which invokes the module and rejects a null
 * result.
 */
package it.wind.valvoNix.flows.ralraro.usshopflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.ralraro.usshopflow.viewmodel.factory.RalraRoViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class RalraRoModule_ProvideRalraRoViewModelFactoryFactory
    implements Factory<RalraRoViewModelFactory> {
  private final RalraRoModule module;

  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public RalraRoModule_ProvideRalraRoViewModelFactoryFactory(RalraRoModule module,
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
  public RalraRoViewModelFactory get() {
    // Nothing is cached here. Every call asks each provider again and makes the module build a new
    // factory, so any reuse across calls has to come from whoever wraps this Factory.
    return proxyProvideRalraRoViewModelFactory(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static RalraRoModule_ProvideRalraRoViewModelFactoryFactory create(RalraRoModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new RalraRoModule_ProvideRalraRoViewModelFactoryFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static RalraRoViewModelFactory proxyProvideRalraRoViewModelFactory(RalraRoModule instance,
      ValvoNixManager valvoNixManager, AndroidManager androidManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    // Preconditions.checkNotNull throws with this message when the module method returns null, so
    // a null factory never reaches an injection site.
    return Preconditions.checkNotNull(instance.provideRalraRoViewModelFactory(valvoNixManager, androidManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
