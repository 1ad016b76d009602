/*
 * Dagger Factory for ViewModelFactory. It keeps one Provider per constructor dependency. get draws
 * one value from each provider in the order dashboard store, Android manager, analytics handler
 * and root coordinator, then passes them to newInstance, which calls the ViewModelFactory
 * constructor. Every get builds a new ViewModelFactory, so the view models it caches are shared
 * only among callers that hold the same factory object.
 */
package app.viewmodel2;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import it.wind.valvoNix.androidmanager.AndroidManager;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ViewModelFactoryFactory implements Factory<ViewModelFactory> {
  public final Provider<DashboardStore> dashboardStoreProvider;

  public final Provider<AndroidManager> androidManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  /**
   * The parameter order must match what get and newInstance expect; the providers are stored as
   * given, with no null check.
   */
  public ViewModelFactoryFactory(Provider<DashboardStore> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.dashboardStoreProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public ViewModelFactory get() {
    return newInstance(dashboardStoreProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static ViewModelFactoryFactory create(Provider<DashboardStore> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    // Static entry point that only stores the providers; nothing is requested from them until get.
    return new ViewModelFactoryFactory(windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static ViewModelFactory newInstance(DashboardStore windManager,
      AndroidManager androidManager, AnalyticsHandler analyticsManager,
      RootCoordinator rootCoordinator) {
    return new ViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
  }
}
