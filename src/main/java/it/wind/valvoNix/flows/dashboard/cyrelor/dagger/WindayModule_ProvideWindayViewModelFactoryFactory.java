/*
 * Dagger factory for the WindayModule binding. It keeps the module instance and one provider per
 * dependency. Each get call pulls a fresh value from each provider and calls the module method
 * through the static proxy. The proxy turns a null result into a NullPointerException with a fixed
 * message, because the @Provides method is not marked @Nullable.
 */
package it.wind.valvoNix.flows.dashboard.cyrelor.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.cyrelor.viewmodel.factory.WindayViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class WindayModule_ProvideWindayViewModelFactoryFactory implements Factory<WindayViewModelFactory> {
  /**
   * The module instance whose provideWindayViewModelFactory method does the actual construction.
   */
  private final WindayModule module;

  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public WindayModule_ProvideWindayViewModelFactoryFactory(
      WindayModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  public static WindayModule_ProvideWindayViewModelFactoryFactory create(WindayModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new WindayModule_ProvideWindayViewModelFactoryFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Static entry point that calls the module method directly with ready values, for callers that
   * hold the dependencies themselves rather than providers.
   */
  public static WindayViewModelFactory proxyProvideWindayViewModelFactory(WindayModule instance,
      ValvoNixManager windManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return Preconditions.checkNotNull(instance.provideWindayViewModelFactory(windManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WindayViewModelFactory get() {
    // Dependencies are fetched in the order of the module method's parameters: app manager,
    // analytics manager, then root coordinator.
    return proxyProvideWindayViewModelFactory(module, windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }
}
