/*
 * Dagger factory that creates ViewModelFactory from five providers: DashboardStore,
 * AnalyticsHandler, RootCoordinator, NbaActionInjector and NbaCtaUseCase. get() resolves each
 * provider and calls newInstance, which forwards the values to the @Inject constructor in the same
 * order. The empty ScopeMetadata marks the binding as unscoped, and the class keeps no instance.
 * Every get() call therefore yields a new ViewModelFactory with its own cached CtaViewModel.
 */
package viewmodel.factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.dashboard.state.DashboardStore;
import analytics2.AnalyticsHandler;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.nba3.NbaActionInjector;
import app.nba3.NbaCtaUseCase;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public final Provider<NbaActionInjector> nbaReportingUseCaseProvider;

  public final Provider<NbaCtaUseCase> nbaCtaUseCaseProvider;

  public ViewModelFactory_Factory(Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<NbaActionInjector> nbaReportingUseCaseProvider,
      Provider<NbaCtaUseCase> nbaCtaUseCaseProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
    this.nbaReportingUseCaseProvider = nbaReportingUseCaseProvider;
    this.nbaCtaUseCaseProvider = nbaCtaUseCaseProvider;
  }

  @Override
  public ViewModelFactory get() {
    // Providers are resolved in constructor order, and if any get() throws, no ViewModelFactory is
    // built.
    return newInstance(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get(), nbaReportingUseCaseProvider.get(), nbaCtaUseCaseProvider.get());
  }

  /**
   * Static factory used by component code; the providers are stored, not resolved, until get() is
   * called.
   */
  public static ViewModelFactory_Factory create(
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<NbaActionInjector> nbaReportingUseCaseProvider,
      Provider<NbaCtaUseCase> nbaCtaUseCaseProvider) {
    return new ViewModelFactory_Factory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider, nbaReportingUseCaseProvider, nbaCtaUseCaseProvider);
  }

  /**
   * Parameter order matches the ViewModelFactory constructor, where analyticsManager comes before
   * rootCoordinator, so both must change together when that constructor changes.
   */
  public static ViewModelFactory newInstance(DashboardStore windManager,
      AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator,
      NbaActionInjector nbaReportingUseCase, NbaCtaUseCase nbaCtaUseCase) {
    return new ViewModelFactory(windManager, analyticsManager, rootCoordinator, nbaReportingUseCase, nbaCtaUseCase);
  }
}
