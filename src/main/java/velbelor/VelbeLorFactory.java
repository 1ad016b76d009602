/*
 * Dagger factory for TopUpViewModelFactory. get takes a DashboardStore, an AnalyticsHandler and a
 * RootCoordinator from their providers and passes them to VelbeLorModule.provideVelbeLor.
 * checkNotNullFromProvides throws if the module returns null, so callers never receive a null
 * factory.
 */
package velbelor;

import analytics2.AnalyticsHandler;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.dashboard.state.DashboardStore;

import app.viewmodel3.TopUpViewModelFactory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("it.wind.dalvara.flows.profile.velbelor.dagger.VelbeLorScope")
public final class VelbeLorFactory
    implements Factory<TopUpViewModelFactory> {
  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public VelbeLorFactory(
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  public static VelbeLorFactory
      create(
          Provider<DashboardStore> windManagerProvider,
          Provider<AnalyticsHandler> analyticsManagerProvider,
          Provider<RootCoordinator> rootCoordinatorProvider) {
    return new VelbeLorFactory(
        windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Builds from values already in hand instead of providers, with the same null check as get.
   */
  public static TopUpViewModelFactory proxyProvideVelbeLor(
      DashboardStore windManager, AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator) {
    return Preconditions.checkNotNullFromProvides(
        VelbeLorModule.provideVelbeLor(
            windManager, analyticsManager, rootCoordinator));
  }

  @Override
  public TopUpViewModelFactory get() {
    // Each get calls all three providers and the module again, so this class caches nothing
    // itself.
    return Preconditions.checkNotNullFromProvides(
        VelbeLorModule.provideVelbeLor(
            windManagerProvider.get(),
            analyticsManagerProvider.get(),
            rootCoordinatorProvider.get()));
  }
}
