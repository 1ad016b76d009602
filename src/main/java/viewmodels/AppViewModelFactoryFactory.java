/*
 * Dagger Factory for AppViewModelFactory: it stores three providers and, on each get, resolves
 * them and calls newInstance, which passes the results to the constructor. No instance is kept
 * here, so two get calls give two factories, each with its own cached ChatBotViewModel.
 */
package viewmodels;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import analytics2.AnalyticsHandler;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppViewModelFactoryFactory implements Factory<AppViewModelFactory> {
  /**
   * The providers are kept unresolved, and nothing is fetched until get is called.
   */
  public final javax.inject.Provider<DashboardStore> windManagerProvider;

  public final javax.inject.Provider<AnalyticsHandler> analyticsManagerProvider;

  public final javax.inject.Provider<RootCoordinator> rootCoordinatorProvider;

  public AppViewModelFactoryFactory(javax.inject.Provider<DashboardStore> windManagerProvider,
      javax.inject.Provider<AnalyticsHandler> analyticsManagerProvider,
      javax.inject.Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public AppViewModelFactory get() {
    // Arguments follow the constructor's order: store, then analytics handler, then root
    // coordinator.
    return newInstance(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static AppViewModelFactoryFactory create(
      javax.inject.Provider<DashboardStore> windManagerProvider,
      javax.inject.Provider<AnalyticsHandler> analyticsManagerProvider,
      javax.inject.Provider<RootCoordinator> rootCoordinatorProvider) {
    return new AppViewModelFactoryFactory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Can be used without providers when the three dependencies are already at hand.
   */
  public static AppViewModelFactory newInstance(DashboardStore windManager,
      AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator) {
    return new AppViewModelFactory(windManager, analyticsManager, rootCoordinator);
  }
}
