/*
 * Dagger factory that builds AnalyticsRootCoordinatorFactory objects from three providers. get()
 * reads each provider once and passes the results to newInstance. newInstance runs the constructor
 * with the same argument order and can also be called directly with ready objects.
 */
package app.security.viewmodel;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AnalyticsRootCoordinatorFactoryFactory
    implements Factory<AnalyticsRootCoordinatorFactory> {
  /**
   * The three providers are read only inside get(), never at construction, so their values are
   * fetched lazily.
   */
  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public AnalyticsRootCoordinatorFactoryFactory(Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  public static AnalyticsRootCoordinatorFactoryFactory create(
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new AnalyticsRootCoordinatorFactoryFactory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static AnalyticsRootCoordinatorFactory newInstance(DashboardStore windManager,
      AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator) {
    return new AnalyticsRootCoordinatorFactory(windManager, analyticsManager, rootCoordinator);
  }

  @Override
  public AnalyticsRootCoordinatorFactory get() {
    // Returns a new factory on each call, and each factory caches its own coordinator, so two
    // calls yield two separate coordinators unless the caller reuses one factory.
    return newInstance(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }
}
