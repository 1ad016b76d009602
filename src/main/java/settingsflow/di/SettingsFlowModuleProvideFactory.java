/*
 * Dagger factory for the SettingsFlowModule binding. It stores the module plus one Provider for
 * each of the six dependencies, and get() resolves them all and calls provideSettingsFlow. The
 * static create() builds an instance without resolving anything, while provideInstance takes
 * values that are already resolved. get() goes through provideInstance, so the null check applies
 * to both. The factory caches nothing, so sharing under FeatureScope has to come from whatever
 * wraps it in the component.
 */
package settingsflow.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import analytics2.AnalyticsHandler;

import app.biometric.BiometricTracker;
import app.biometric.FlowManager;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;

import settings.SettingsViewModelFactory;

@ScopeMetadata("it.wind.dalvara.flows.settings.settingsflow.dagger.SettingsFlowScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsFlowModuleProvideFactory implements Factory<SettingsViewModelFactory> {
  // Holds the module instance whose provideSettingsFlow is called, so a module passed in through
  // the Builder is the one used.
  public final SettingsFlowModule module;

  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AndroidManager> androidManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public final Provider<FlowManager> biometricManagerProvider;

  public final Provider<BiometricTracker> biometricsTrackerProvider;

  public SettingsFlowModuleProvideFactory(SettingsFlowModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<FlowManager> biometricManagerProvider,
      Provider<BiometricTracker> biometricsTrackerProvider) {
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
    // All six providers are resolved on every call, in the same order as provideSettingsFlow's
    // parameters.
    return provideInstance(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get(), biometricManagerProvider.get(), biometricsTrackerProvider.get());
  }

  // Only stores its arguments, so no dependency is resolved until get() runs.
  public static SettingsFlowModuleProvideFactory create(SettingsFlowModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<FlowManager> biometricManagerProvider,
      Provider<BiometricTracker> biometricsTrackerProvider) {
    return new SettingsFlowModuleProvideFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider, biometricManagerProvider, biometricsTrackerProvider);
  }

  // Lets code that already holds resolved dependencies skip the providers while going through the
  // same null check.
  public static SettingsViewModelFactory provideInstance(SettingsFlowModule module,
      DashboardStore windManager, AndroidManager androidManager,
      AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator,
      FlowManager biometricManager, BiometricTracker biometricsTracker) {
    // checkNotNullFromProvides throws a NullPointerException if provideSettingsFlow returns null.
    return Preconditions.checkNotNullFromProvides(module.provideSettingsFlow(windManager, androidManager, analyticsManager, rootCoordinator, biometricManager, biometricsTracker));
  }
}
