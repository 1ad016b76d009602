/*
 * Dagger factory for the DashboardViewModelFactory binding. It holds MainModule plus one Provider
 * per parameter of provideBiometricLogin, resolves all eight on each get() and passes them to the
 * module. The static proxy does the same for callers that already have the eight objects. Both
 * routes pass the module result through checkNotNullFromProvides, which throws
 * NullPointerException if the module returns null.
 */
package app.main.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.dashboard.DashboardViewModelFactory;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.androidmanager.AndroidManager;
import analytics2.AnalyticsHandler;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.biometric.FlowManager;
import app.biometric.BiometricTracker;
import detector.DetectorStore;
import app.nba3.NbaCtaUseCase;

@ScopeMetadata("it.wind.dalvara.flows.main.dagger.MainScope")
@QualifierMetadata
@DaggerGenerated
public final class BiometricLoginFactory
  implements Factory<DashboardViewModelFactory>
{
  public final MainModule module;
  /**
   * The constructor stores the providers without calling them, so no dependency is created until
   * get() runs. Field names follow the module's parameter names, not the provided types.
   */
  public final Provider<DashboardStore> windManagerProvider;
  public final Provider<AndroidManager> androidManagerProvider;
  public final Provider<AnalyticsHandler> analyticsManagerProvider;
  public final Provider<RootCoordinator> rootCoordinatorProvider;
  public final Provider<FlowManager> biometricManagerProvider;
  public final Provider<BiometricTracker> biometricTrackerProvider;
  public final Provider<DetectorStore> detectorRepositoryProvider;
  public final Provider<NbaCtaUseCase> nbaCtaUseCaseProvider;
  
  public BiometricLoginFactory(MainModule module, Provider<DashboardStore> windManagerProvider, Provider<AndroidManager> androidManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider, Provider<FlowManager> biometricManagerProvider, Provider<BiometricTracker> biometricTrackerProvider, Provider<DetectorStore> detectorRepositoryProvider, Provider<NbaCtaUseCase> nbaCtaUseCaseProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
    this.biometricManagerProvider = biometricManagerProvider;
    this.biometricTrackerProvider = biometricTrackerProvider;
    this.detectorRepositoryProvider = detectorRepositoryProvider;
    this.nbaCtaUseCaseProvider = nbaCtaUseCaseProvider;
  }
  
  /**
   * Static creation hook, equivalent to the constructor. The providers come in the same order as
   * provideBiometricLogin's parameters.
   */
  public static BiometricLoginFactory create(MainModule module, Provider<DashboardStore> windManagerProvider, Provider<AndroidManager> androidManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider, Provider<FlowManager> biometricManagerProvider, Provider<BiometricTracker> biometricTrackerProvider, Provider<DetectorStore> detectorRepositoryProvider, Provider<NbaCtaUseCase> nbaCtaUseCaseProvider)
  {
    return new BiometricLoginFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider, biometricManagerProvider, biometricTrackerProvider, detectorRepositoryProvider, nbaCtaUseCaseProvider);
  }
  
  /**
   * Skips the providers: the caller supplies each already-built dependency, and the module method
   * is invoked directly.
   */
  public static DashboardViewModelFactory proxyProvideBiometricLogin(MainModule instance, DashboardStore windManager, AndroidManager androidManager, AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator, FlowManager biometricManager, BiometricTracker biometricTracker, DetectorStore detectorRepository, NbaCtaUseCase nbaCtaUseCase)
  {
    return Preconditions.checkNotNullFromProvides(instance.provideBiometricLogin(windManager, androidManager, analyticsManager, rootCoordinator, biometricManager, biometricTracker, detectorRepository, nbaCtaUseCase));
  }
  
  @Override
  public DashboardViewModelFactory get()
  {
    // Java evaluates arguments left to right, so the providers are asked in parameter order, from
    // the store through to the use case. A provider that throws stops the chain before the module
    // is called. Nothing is cached here, so each call builds a new view model factory unless the
    // component scopes this binding.
    return Preconditions.checkNotNullFromProvides(module.provideBiometricLogin(windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get(), biometricManagerProvider.get(), biometricTrackerProvider.get(), detectorRepositoryProvider.get(), nbaCtaUseCaseProvider.get()));
  }
}
