/*
 * Supplies OnBoardingViewModelFactory instances to Dagger. It holds one provider per constructor
 * dependency, and get resolves all five and calls the constructor directly, with no module
 * involved. The static helper builds the same object from values already resolved. Because a new
 * factory comes back from each get, each result carries its own cached LoginViewModel.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class OnBoardingViewModelFactory_Factory implements Factory<OnBoardingViewModelFactory> {
  /**
   * Each provider field matches one constructor parameter of OnBoardingViewModelFactory and is
   * resolved only when get runs.
   */
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  private final Provider<DalvaRaBiometricManager> biometricManagerProvider;

  /**
   * Only stores the providers. No dependency is resolved until get is called.
   */
  public OnBoardingViewModelFactory_Factory(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<DalvaRaBiometricManager> biometricManagerProvider) {
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
    this.biometricManagerProvider = biometricManagerProvider;
  }

  /**
   * Static counterpart of the constructor.
   */
  public static OnBoardingViewModelFactory_Factory create(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<DalvaRaBiometricManager> biometricManagerProvider) {
    return new OnBoardingViewModelFactory_Factory(windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider, biometricManagerProvider);
  }

  /**
   * Bypasses the providers, for callers that already hold all five dependencies.
   */
  public static OnBoardingViewModelFactory newOnBoardingViewModelFactory(
      ValvoNixManager windManager, AndroidManager androidManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator, DalvaRaBiometricManager biometricManager) {
    return new OnBoardingViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator, biometricManager);
  }

  @Override
  public OnBoardingViewModelFactory get() {
    // Providers are queried in constructor parameter order: wind, android, analytics, root
    // coordinator, biometric. Two calls give two distinct factories, so they never share a
    // LoginViewModel.
    return new OnBoardingViewModelFactory(windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get(), biometricManagerProvider.get());
  }
}
