/*
 * Dagger factory that builds a HomeViewModelFactory by taking one value from each of three
 * providers and passing them to QuanedexFlowModule.provideFlow. The static create and provideFlow
 * methods let component code make the factory, or call the module directly, without an instance.
 */
package di.econtoflow;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;
import app.home.factories.HomeViewModelFactory;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Factory for QuanedexFlowModule.provideFlow. It holds no instance, so keeping one per scope is left
 * to the component.
 */
@ScopeMetadata("it.wind.dalvara.flows.profile.econtoflow.dagger.QuanedexFlowScope")
@QualifierMetadata
@DaggerGenerated
public final class QuanedexFlowFactory implements Factory<HomeViewModelFactory> {
  /**
   * Provider values are fetched only when get() runs, not at construction.
   */
  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public QuanedexFlowFactory(Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public HomeViewModelFactory get() {
    // Each get() asks every provider again and returns a new object; the providers are read in
    // argument order.
    return provideFlow(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static QuanedexFlowFactory create(Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new QuanedexFlowFactory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static HomeViewModelFactory provideFlow(DashboardStore windManager,
      AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(QuanedexFlowModule.provideFlow(windManager, analyticsManager, rootCoordinator));
  }
}
