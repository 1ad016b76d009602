/*
 * Dagger factory for the binding declared by SettingsModule.provideSettingsViewModelFactory. It
 * keeps the module instance plus one Provider for each of the six dependencies. On get it resolves
 * all six and calls the module method through a static helper that rejects a null result.
 */
package it.wind.valvoNix.flows.settings.settingsflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.biometrics.DalvaRaBiometricsTracker;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.factory.SettingsViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class SettingsModule_ProvideSettingsViewModelFactoryFactory implements Factory<SettingsViewModelFactory> {
  /**
   * Module whose provider method gets invoked; it must not be null, because
   * proxyProvideSettingsViewModelFactory calls a method on it.
   */
  private final SettingsModule module;

  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  private final Provider<DalvaRaBiometricManager> biometricManagerProvider;

  private final Provider<DalvaRaBiometricsTracker> biometricsTrackerProvider;

  /**
   * Only stores the providers; no dependency is resolved until get is called.
   */
  public SettingsModule_ProvideSettingsViewModelFactoryFactory(SettingsModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<DalvaRaBiometricManager> biometricManagerProvider,
      Provider<DalvaRaBiometricsTracker> biometricsTrackerProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
    this.biometricManagerProvider = biometricManagerProvider;
    this.biometricsTrackerProvider = biometricsTrackerProvider;
  }

  @Override
  public SettingsViewModelFactory get() {
    // Each call resolves every provider anew, in the order of the module method's parameters, then
    // invokes the module. Two get calls therefore produce two distinct SettingsViewModelFactory
    // objects, because the module method constructs a new one each time.
    return proxyProvideSettingsViewModelFactory(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get(), biometricManagerProvider.get(), biometricsTrackerProvider.get());
  }

  /**
   * Static creator equivalent to the constructor, taking the same arguments in the same order.
   */
  public static SettingsModule_ProvideSettingsViewModelFactoryFactory create(SettingsModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<DalvaRaBiometricManager> biometricManagerProvider,
      Provider<DalvaRaBiometricsTracker> biometricsTrackerProvider) {
    return new SettingsModule_ProvideSettingsViewModelFactoryFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider, biometricManagerProvider, biometricsTrackerProvider);
  }

  /**
   * Lets callers run the module method with dependencies they already hold, without Provider
   * wrappers.
   */
  public static SettingsViewModelFactory proxyProvideSettingsViewModelFactory(
      SettingsModule instance, ValvoNixManager windManager, AndroidManager androidManager,
      AnalyticsManager analyticsManager, RootCoordinator rootCoordinator,
      DalvaRaBiometricManager dalvaRaBiometricManager,
      DalvaRaBiometricsTracker dalvaRaBiometricsTracker) {
    // checkNotNull throws a NullPointerException carrying this message if the module method
    // returns null, so callers of get never receive null.
    return Preconditions.checkNotNull(instance.provideSettingsViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator, dalvaRaBiometricManager, dalvaRaBiometricsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
