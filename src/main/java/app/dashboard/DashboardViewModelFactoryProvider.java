/*
 * Dagger factory that supplies DashboardViewModelFactory instances from eight javax.inject
 * Providers, one for each constructor argument. The providers are captured once, either by the
 * constructor or by the static create(). Each get() then pulls a value from every provider and
 * passes the values through newInstance to the DashboardViewModelFactory constructor. Because each
 * get() builds a new DashboardViewModelFactory, the MainViewModel cached inside one factory is not
 * shared with factories returned by other get() calls.
 */
package app.dashboard;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.biometric.BiometricTracker;
import app.biometric.FlowManager;

import detector.DetectorStore;

import app.nba3.NbaCtaUseCase;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import analytics2.AnalyticsHandler;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DashboardViewModelFactoryProvider implements Factory<DashboardViewModelFactory> {
  /**
   * Each provider feeds the constructor parameter of the same name. Providers are stored here, not
   * called, so values are resolved only when get() runs.
   */
  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AndroidManager> androidManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<FlowManager> biometricManagerProvider;

  public final Provider<BiometricTracker> dalvaRaBiometricsTrackerProvider;

  public final Provider<DetectorStore> detectorRepositoryProvider;

  public final Provider<NbaCtaUseCase> nbaCtaUseCaseProvider;

  public DashboardViewModelFactoryProvider(Provider<DashboardStore> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider, Provider<FlowManager> biometricManagerProvider,
      Provider<BiometricTracker> dalvaRaBiometricsTrackerProvider, Provider<DetectorStore> detectorRepositoryProvider,
      Provider<NbaCtaUseCase> nbaCtaUseCaseProvider) {
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.biometricManagerProvider = biometricManagerProvider;
    this.dalvaRaBiometricsTrackerProvider = dalvaRaBiometricsTrackerProvider;
    this.detectorRepositoryProvider = detectorRepositoryProvider;
    this.nbaCtaUseCaseProvider = nbaCtaUseCaseProvider;
  }

  /**
   * Calls every provider once per invocation, in constructor-parameter order. Whether a provider
   * returns a shared or a new object depends on that provider's own binding, not on this class.
   */
  @Override
  public DashboardViewModelFactory get() {
    return newInstance(windManagerProvider.get(), androidManagerProvider.get(), rootCoordinatorProvider.get(),
        analyticsManagerProvider.get(), biometricManagerProvider.get(), dalvaRaBiometricsTrackerProvider.get(),
        detectorRepositoryProvider.get(), nbaCtaUseCaseProvider.get());
  }

  /**
   * Static alternative to the constructor that passes the eight providers through in the same
   * order and adds nothing else.
   */
  public static DashboardViewModelFactoryProvider create(Provider<DashboardStore> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider, Provider<FlowManager> biometricManagerProvider,
      Provider<BiometricTracker> dalvaRaBiometricsTrackerProvider, Provider<DetectorStore> detectorRepositoryProvider,
      Provider<NbaCtaUseCase> nbaCtaUseCaseProvider) {
    return new DashboardViewModelFactoryProvider(windManagerProvider, androidManagerProvider, rootCoordinatorProvider,
        analyticsManagerProvider, biometricManagerProvider, dalvaRaBiometricsTrackerProvider, detectorRepositoryProvider,
        nbaCtaUseCaseProvider);
  }

  /**
   * Argument order here matches the DashboardViewModelFactory constructor: store, android manager,
   * root coordinator, analytics, flow manager, tracker, detector store, use case. This differs
   * from the order in which MainViewModel later receives them.
   */
  public static DashboardViewModelFactory newInstance(DashboardStore windManager, AndroidManager androidManager,
      RootCoordinator rootCoordinator, AnalyticsHandler analyticsManager, FlowManager biometricManager,
      BiometricTracker dalvaRaBiometricsTracker, DetectorStore detectorRepository, NbaCtaUseCase nbaCtaUseCase) {
    return new DashboardViewModelFactory(windManager, androidManager, rootCoordinator, analyticsManager,
        biometricManager, dalvaRaBiometricsTracker, detectorRepository, nbaCtaUseCase);
  }
}
