/*
 * Lets Dagger build MainViewModelFactory from six providers. The instance holds one provider per
 * constructor argument, and get reads each provider once and then calls the constructor. The
 * static newMainViewModelFactory does the same from values already in hand. Every get returns a
 * new MainViewModelFactory, each with its own cached MainViewModel, so sharing that view model
 * depends on reusing one factory instance.
 */
package it.wind.valvoNix.flows.main.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.biometrics.DalvaRaBiometricsTracker;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class MainViewModelFactory_Factory implements Factory<MainViewModelFactory> {
  /**
   * Supplies the ValvoNixManager that MainViewModelFactory stores as mWindManager.
   */
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Feeds the biometricManager argument, fifth in constructor order.
   */
  private final Provider<DalvaRaBiometricManager> biometricManagerProvider;

  private final Provider<DalvaRaBiometricsTracker> dalvaRaBiometricsTrackerProvider;

  /**
   * Only stores the six providers; nothing is fetched until get runs.
   */
  public MainViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DalvaRaBiometricManager> biometricManagerProvider,
      Provider<DalvaRaBiometricsTracker> dalvaRaBiometricsTrackerProvider) {
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.biometricManagerProvider = biometricManagerProvider;
    this.dalvaRaBiometricsTrackerProvider = dalvaRaBiometricsTrackerProvider;
  }

  /**
   * Static alternative to the constructor, with the same argument order.
   */
  public static MainViewModelFactory_Factory create(Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DalvaRaBiometricManager> biometricManagerProvider,
      Provider<DalvaRaBiometricsTracker> dalvaRaBiometricsTrackerProvider) {
    return new MainViewModelFactory_Factory(windManagerProvider, androidManagerProvider, rootCoordinatorProvider, analyticsManagerProvider, biometricManagerProvider, dalvaRaBiometricsTrackerProvider);
  }

  /**
   * Takes values rather than providers, for callers that already hold them, and passes them on in
   * constructor order.
   */
  public static MainViewModelFactory newMainViewModelFactory(ValvoNixManager valvoNixManager,
      AndroidManager androidManager, RootCoordinator rootCoordinator,
      AnalyticsManager analyticsManager, DalvaRaBiometricManager biometricManager,
      DalvaRaBiometricsTracker dalvaRaBiometricsTracker) {
    return new MainViewModelFactory(valvoNixManager, androidManager, rootCoordinator, analyticsManager, biometricManager, dalvaRaBiometricsTracker);
  }

  @Override
  public MainViewModelFactory get() {
    // Calls each provider's get in argument order, from windManagerProvider to
    // dalvaRaBiometricsTrackerProvider; a provider that throws aborts the creation.
    return new MainViewModelFactory(windManagerProvider.get(), androidManagerProvider.get(), rootCoordinatorProvider.get(), analyticsManagerProvider.get(), biometricManagerProvider.get(), dalvaRaBiometricsTrackerProvider.get());
  }
}
