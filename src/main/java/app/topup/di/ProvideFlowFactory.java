/*
 * Dagger factory that produces a MultiViewModelFactory by pulling one value from each of four
 * providers and passing them to ElnoViaModule.provideFlow. Callers obtain it through create. Every
 * get call asks each provider again and calls the module again, so this class caches nothing
 * itself; a single instance per scope comes only from whatever wraps it.
 */
package app.topup.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;
import analytics2.AnalyticsHandler;
import app.viewmodel.factory.MultiViewModelFactory;

import javax.inject.Provider;

@ScopeMetadata("it.wind.dalvara.flows.topup.elnovia.dagger.ElnoViaScope")
@QualifierMetadata
@DaggerGenerated
public final class ProvideFlowFactory implements Factory<MultiViewModelFactory> {
  /**
   * Module instance whose provideFlow builds each result, held for the factory's lifetime.
   */
  public final ElnoViaModule module;

  /**
   * Providers are held rather than values, so each dependency is resolved at get time, not when
   * the factory is made.
   */
  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AndroidManager> androidManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public ProvideFlowFactory(ElnoViaModule module, Provider<DashboardStore> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public MultiViewModelFactory get() {
    // Providers are called in the order DashboardStore, AndroidManager, AnalyticsHandler,
    // RootCoordinator. A provider that throws stops the call before the module runs.
    return proxyProvideFlow(module, windManagerProvider.get(), androidManagerProvider.get(),
        analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static ProvideFlowFactory create(ElnoViaModule module,
      Provider<DashboardStore> windManagerProvider, Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    // Static entry point equal to calling the constructor with the same five arguments.
    return new ProvideFlowFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Argument order must match provideFlow: DashboardStore, AndroidManager, AnalyticsHandler,
   * RootCoordinator. The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static MultiViewModelFactory proxyProvideFlow(ElnoViaModule instance,
      DashboardStore windManager, AndroidManager androidManager, AnalyticsHandler analyticsManager,
      RootCoordinator rootCoordinator) {
    return Preconditions.checkNotNullFromProvides(instance.provideFlow(windManager, androidManager, analyticsManager, rootCoordinator));
  }
}
