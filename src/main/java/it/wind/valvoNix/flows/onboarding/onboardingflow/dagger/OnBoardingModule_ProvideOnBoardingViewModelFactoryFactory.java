/*
 * Adapts the module's provider method to Dagger's Factory interface. It holds the module plus one
 * Provider for each of the method's five arguments, and each get() takes one value from every
 * provider and passes them to the module method. Instances are made through create, and the static
 * proxy method makes the call and rejects a null result.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class OnBoardingModule_ProvideOnBoardingViewModelFactoryFactory implements Factory<OnBoardingViewModelFactory> {
  private final OnBoardingModule module;

  /**
   * Feeds the first argument, the ValvoNixManager, of the module method.
   */
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  private final Provider<DalvaRaBiometricManager> biometricManagerProvider;

  public OnBoardingModule_ProvideOnBoardingViewModelFactoryFactory(OnBoardingModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<DalvaRaBiometricManager> biometricManagerProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
    this.biometricManagerProvider = biometricManagerProvider;
  }

  /**
   * Does no caching itself: each call resolves all five providers in argument order and calls the
   * module method again, so every call yields a new OnBoardingViewModelFactory.
   */
  @Override
  public OnBoardingViewModelFactory get() {
    return proxyProvideOnBoardingViewModelFactory(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get(), biometricManagerProvider.get());
  }

  /**
   * Same as the constructor; it only stores the providers and resolves none of them, so no
   * dependency is built until get() runs.
   */
  public static OnBoardingModule_ProvideOnBoardingViewModelFactoryFactory create(
      OnBoardingModule module, Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<DalvaRaBiometricManager> biometricManagerProvider) {
    return new OnBoardingModule_ProvideOnBoardingViewModelFactoryFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider, biometricManagerProvider);
  }

  /**
   * Takes already-resolved arguments; if the module method returns null,
   * Preconditions.checkNotNull throws a NullPointerException with this message instead of passing
   * null on.
   */
  public static OnBoardingViewModelFactory proxyProvideOnBoardingViewModelFactory(
      OnBoardingModule instance, ValvoNixManager valvoNixManager, AndroidManager androidManager,
      AnalyticsManager analyticsManager, RootCoordinator rootCoordinator,
      DalvaRaBiometricManager biometricManager) {
    return Preconditions.checkNotNull(instance.provideOnBoardingViewModelFactory(valvoNixManager, androidManager, analyticsManager, rootCoordinator, biometricManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
