/*
 * A Dagger factory that builds a WindViewModelFactory through its injectable constructor. Four
 * providers are held from construction. Each get call draws one value from each and passes them to
 * the static newInstance, which calls the constructor. Nothing is cached here, so every get
 * returns a new WindViewModelFactory with its own view-model cache, which starts empty.
 */
package app.wind.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class WindViewModelFactoryProvider implements Factory<WindViewModelFactory> {
  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AndroidManager> androidManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public WindViewModelFactoryProvider(Provider<DashboardStore> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public WindViewModelFactory get() {
    // Values are fetched in constructor parameter order: dashboard store, Android manager,
    // analytics handler, then root coordinator. A provider that throws stops construction.
    return newInstance(windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static WindViewModelFactoryProvider create(Provider<DashboardStore> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new WindViewModelFactoryProvider(windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static WindViewModelFactory newInstance(DashboardStore windManager,
      AndroidManager androidManager, AnalyticsHandler analyticsManager,
      RootCoordinator rootCoordinator) {
    // The public static method lets construction happen without a provider. It adds no null check
    // on its arguments, unlike the provides-method factories.
    return new WindViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
  }
}
