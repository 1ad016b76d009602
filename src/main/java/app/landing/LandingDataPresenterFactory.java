/*
 * Dagger factory for the landing flow's ViewModelFactory. It holds five providers and, on each
 * get(), resolves all five and forwards their values through newInstance to the static
 * LandingDataModule method, so no module instance is kept. Neither the constructor nor create
 * touches the providers; they only store references. The class caches nothing itself: every get()
 * yields a new ViewModelFactory, and any reuse has to come from whatever wraps this factory for
 * the scope.
 */
package app.landing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.nba3.NbaActionInjector;
import app.nba3.NbaCtaUseCase;

import analytics2.AnalyticsHandler;

import viewmodel.factory.ViewModelFactory;

@DaggerGenerated
@ScopeMetadata("it.wind.dalvara.flows.landing.dagger.LandingDataFlowScope")
@QualifierMetadata
public final class LandingDataPresenterFactory implements Factory<ViewModelFactory> {
  /**
   * Provider fields stay unresolved until get() runs, so building this factory triggers no
   * dependency construction.
   */
  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public final Provider<NbaActionInjector> nbaReportingUseCaseProvider;

  public final Provider<NbaCtaUseCase> nbaCtaUseCaseProvider;

  public LandingDataPresenterFactory(Provider<DashboardStore> windManagerProvider,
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
    // Values are resolved in the order store, analytics, coordinator, reporting use case, CTA use
    // case; an exception from any provider stops the later ones from being read and builds
    // nothing.
    return newInstance(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get(), nbaReportingUseCaseProvider.get(), nbaCtaUseCaseProvider.get());
  }

  /**
   * Equivalent to the constructor; the five providers are kept in the same order.
   */
  public static LandingDataPresenterFactory create(Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<NbaActionInjector> nbaReportingUseCaseProvider,
      Provider<NbaCtaUseCase> nbaCtaUseCaseProvider) {
    return new LandingDataPresenterFactory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider, nbaReportingUseCaseProvider, nbaCtaUseCaseProvider);
  }

  /**
   * Needs no providers. The arguments must follow the module method's order: store, analytics,
   * coordinator, reporting use case, CTA use case. Its result goes through Preconditions.checkNotNullFromProvides before
   * being returned.
   */
  public static ViewModelFactory newInstance(DashboardStore windManager,
      AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator,
      NbaActionInjector nbaReportingUseCase, NbaCtaUseCase nbaCtaUseCase) {
    // A null from the module method ends in a NullPointerException here, never in a null return.
    return Preconditions.checkNotNullFromProvides(LandingDataModule.provideViewModelFactory(windManager, analyticsManager, rootCoordinator, nbaReportingUseCase, nbaCtaUseCase));
  }
}
