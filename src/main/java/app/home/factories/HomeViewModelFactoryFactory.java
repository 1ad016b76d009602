/*
 * Creates HomeViewModelFactory objects for Dagger from three providers. get() asks each provider
 * for one value, in the order DashboardStore, AnalyticsHandler, RootCoordinator, and hands them to
 * newInstance, which calls the constructor with the same argument order. Each get() builds a new
 * HomeViewModelFactory, so the QuanedexViewModel a factory caches is shared only by callers
 * holding that same factory.
 */
package app.home.factories;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class HomeViewModelFactoryFactory implements Factory<HomeViewModelFactory> {
  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public HomeViewModelFactoryFactory(Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  public static HomeViewModelFactoryFactory create(Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new HomeViewModelFactoryFactory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Static path that skips the providers, for code that already holds the three dependencies.
   */
  public static HomeViewModelFactory newInstance(DashboardStore windManager,
      AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator) {
    return new HomeViewModelFactory(windManager, analyticsManager, rootCoordinator);
  }

  @Override
  public HomeViewModelFactory get() {
    // The providers are read on every call, so whether the dependencies are shared depends on how
    // they are scoped.
    return newInstance(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }
}
