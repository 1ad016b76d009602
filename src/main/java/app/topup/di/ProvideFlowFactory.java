package app.topup.di;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import app.dashboard.state.DashboardStore;
import app.root.RootCoordinator;
import app.state2.AndroidManager;
import analytics2.AnalyticsHandler;
import app.viewmodel.factory.MultiViewModelFactory;

import javax.inject.Provider;

@s_2("it.wind.dalvara.flows.topup.elnovia.dagger.ElnoViaScope")
@r_2
@e_2
public final class ProvideFlowFactory implements h_2<MultiViewModelFactory> {
  public final ElnoViaModule module;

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
    return proxyProvideFlow(module, windManagerProvider.get(), androidManagerProvider.get(),
        analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static ProvideFlowFactory create(ElnoViaModule module,
      Provider<DashboardStore> windManagerProvider, Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new ProvideFlowFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Argument order must match provideFlow: DashboardStore, AndroidManager, AnalyticsHandler,
   * RootCoordinator. The module's result passes through p_2.f before it is returned.
   */
  public static MultiViewModelFactory proxyProvideFlow(ElnoViaModule instance,
      DashboardStore windManager, AndroidManager androidManager, AnalyticsHandler analyticsManager,
      RootCoordinator rootCoordinator) {
    return p_2.f(instance.provideFlow(windManager, androidManager, analyticsManager, rootCoordinator));
  }
}
