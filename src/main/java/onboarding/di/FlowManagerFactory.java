/*
 * Supplies the onboarding flow's SettingsViewModelFactory to Dagger. The five providers held here
 * are resolved on each get(), and their values are handed to
 * OnboardingFlowModule.provideFlowManager, whose result is null-checked before it is returned.
 * Instances come from create() or the constructor, and both only store their arguments. The class
 * keeps no built object of its own, so each get() call constructs a new one; any reuse has to come
 * from whoever wraps this factory.
 */
package onboarding.di;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;

import analytics2.AnalyticsHandler;

import app.biometric.FlowManager;

import app.dashboard.state.DashboardStore;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import app.settings.di.SettingsViewModelFactory;

import it.wind.valvoNix.androidmanager.AndroidManager;

import javax.inject.Provider;

@ScopeMetadata("it.wind.dalvara.flows.onboarding.onboardingflow.dagger.OnBoardingFlowScope")
@QualifierMetadata
@DaggerGenerated
public final class FlowManagerFactory implements Factory<SettingsViewModelFactory> {
  /**
   * Module whose provideFlowManager does the actual construction; get() calls it directly, so it
   * must be non-null by the time get() runs.
   */
  public final OnboardingFlowModule module;

  /**
   * The provider fields are read only inside get(), so each dependency is fetched again on every
   * call and never at construction time.
   */
  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AndroidManager> androidManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public final Provider<FlowManager> biometricManagerProvider;

  public FlowManagerFactory(OnboardingFlowModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<FlowManager> biometricManagerProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
    this.biometricManagerProvider = biometricManagerProvider;
  }

  @Override
  public SettingsViewModelFactory get() {
    // Providers are resolved left to right: DashboardStore, AndroidManager, AnalyticsHandler,
    // RootCoordinator, FlowManager. An exception from an earlier one stops the later ones from
    // being asked.
    return proxyProvideFlowManager(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get(), biometricManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it resolves nothing and calls no provider.
   */
  public static FlowManagerFactory create(OnboardingFlowModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<FlowManager> biometricManagerProvider) {
    return new FlowManagerFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider, biometricManagerProvider);
  }

  public static SettingsViewModelFactory proxyProvideFlowManager(OnboardingFlowModule instance,
      DashboardStore windManager, AndroidManager androidManager, AnalyticsHandler analyticsManager,
      RootCoordinator rootCoordinator, FlowManager biometricManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // factory never reaches a caller.
    return Preconditions.checkNotNullFromProvides(instance.provideFlowManager(windManager, androidManager, analyticsManager, rootCoordinator, biometricManager));
  }
}
