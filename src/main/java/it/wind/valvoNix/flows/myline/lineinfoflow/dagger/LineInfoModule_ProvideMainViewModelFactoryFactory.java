/*
 * Factory that gives Dagger the line info view model factory. It keeps the module and three
 * providers. On each get it takes the current value from each provider and passes all three to the
 * module's provide method. A null result from the module is turned into an exception instead of
 * being returned.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class LineInfoModule_ProvideMainViewModelFactoryFactory
    implements Factory<LineInfoViewModelFactory> {
  private final LineInfoModule module;

  /**
   * The dependencies are held as providers and resolved only when get() runs, not when this object
   * is built.
   */
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public LineInfoModule_ProvideMainViewModelFactoryFactory(
      LineInfoModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  /**
   * Each call resolves all three providers and calls the module once, so without outside caching
   * every call returns a new LineInfoViewModelFactory.
   */
  @Override
  public LineInfoViewModelFactory get() {
    return proxyProvideMainViewModelFactory(
        module,
        windManagerProvider.get(),
        analyticsManagerProvider.get(),
        rootCoordinatorProvider.get());
  }

  /**
   * Static shortcut to the constructor, taking the same four arguments in the same order.
   */
  public static LineInfoModule_ProvideMainViewModelFactoryFactory create(
      LineInfoModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new LineInfoModule_ProvideMainViewModelFactoryFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Calls the module's provide method directly with dependencies already resolved, bypassing the
   * providers.
   */
  public static LineInfoViewModelFactory proxyProvideMainViewModelFactory(
      LineInfoModule instance,
      ValvoNixManager valvoNixManager,
      AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this message
    // instead of handing null to callers.
    return Preconditions.checkNotNull(instance.provideMainViewModelFactory(valvoNixManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
