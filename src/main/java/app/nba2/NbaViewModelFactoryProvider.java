/*
 * Dagger factory that produces NbaViewModelFactory instances. It stores seven providers and reads
 * them only inside get(). It passes their values through newInstance straight to the @Inject
 * constructor; no module method is involved. Because the binding carries no scope, every get()
 * returns a new NbaViewModelFactory with empty view model caches. So view models are shared only
 * among callers holding the same returned factory, not across separate get() calls.
 */
package app.nba2;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;
import app.nba3.NbaActionInjector;
import app.nba3.NbaCtaUseCase;

import analytics2.AnalyticsHandler;

import detector.DetectorStore;

/**
 * ScopeMetadata carries no scope name here, so nothing in this binding limits NbaViewModelFactory
 * to one instance.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class NbaViewModelFactoryProvider implements Factory<NbaViewModelFactory> {
  /**
   * Held unresolved; each provider is read once per get() call.
   */
  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public final Provider<AndroidManager> androidManagerProvider;

  public final Provider<DetectorStore> detectorRepositoryProvider;

  public final Provider<NbaActionInjector> nbaReportingUseCaseProvider;

  public final Provider<NbaCtaUseCase> nbaCtaUseCaseProvider;

  public NbaViewModelFactoryProvider(Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<DetectorStore> detectorRepositoryProvider,
      Provider<NbaActionInjector> nbaReportingUseCaseProvider,
      Provider<NbaCtaUseCase> nbaCtaUseCaseProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.detectorRepositoryProvider = detectorRepositoryProvider;
    this.nbaReportingUseCaseProvider = nbaReportingUseCaseProvider;
    this.nbaCtaUseCaseProvider = nbaCtaUseCaseProvider;
  }

  @Override
  public NbaViewModelFactory get() {
    // Reads the seven providers left to right; if one throws, the later ones are not read and no
    // factory is created.
    return newInstance(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get(), androidManagerProvider.get(), detectorRepositoryProvider.get(), nbaReportingUseCaseProvider.get(), nbaCtaUseCaseProvider.get());
  }

  /**
   * Equivalent to the constructor; stores the providers without resolving them.
   */
  public static NbaViewModelFactoryProvider create(
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<DetectorStore> detectorRepositoryProvider,
      Provider<NbaActionInjector> nbaReportingUseCaseProvider,
      Provider<NbaCtaUseCase> nbaCtaUseCaseProvider) {
    return new NbaViewModelFactoryProvider(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider, androidManagerProvider, detectorRepositoryProvider, nbaReportingUseCaseProvider, nbaCtaUseCaseProvider);
  }

  public static NbaViewModelFactory newInstance(DashboardStore windManager,
      AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator,
      AndroidManager androidManager, DetectorStore detectorRepository,
      NbaActionInjector nbaReportingUseCase, NbaCtaUseCase nbaCtaUseCase) {
    // Needs no null check, unlike the module-backed factories, because a constructor call cannot
    // yield null.
    return new NbaViewModelFactory(windManager, analyticsManager, rootCoordinator, androidManager, detectorRepository, nbaReportingUseCase, nbaCtaUseCase);
  }
}
