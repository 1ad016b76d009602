/*
 * Builds the module's ViewModelFactory on demand. It stores the module and four providers, fetches
 * one value from each on every get, and passes them to provideInstance. provideInstance calls
 * provideSelsaNex and rejects a null result. provideInstance is static, so it can also be called
 * directly with ready values and no providers.
 */
package app.selsanex;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;
import app.viewmodel2.ViewModelFactory;

import analytics2.AnalyticsHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@ScopeMetadata("it.wind.dalvara.flows.myline.selsanex.dagger.SelsaNexScope")
@DaggerGenerated
@QualifierMetadata
public final class SelsaNexModuleFactory implements Factory<ViewModelFactory> {
  /**
   * The module whose provideSelsaNex performs construction; it is held so that each get can call
   * it.
   */
  public final SelsaNexModule module;

  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AndroidManager> androidManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public SelsaNexModuleFactory(SelsaNexModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public ViewModelFactory get() {
    // Each get fetches all four dependencies again and builds a fresh ViewModelFactory; keeping
    // one instance needs a caching wrapper around this factory.
    return provideInstance(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static SelsaNexModuleFactory create(SelsaNexModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    // Static entry point that is equivalent to the constructor.
    return new SelsaNexModuleFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static ViewModelFactory provideInstance(SelsaNexModule module,
      DashboardStore windManager, AndroidManager androidManager, AnalyticsHandler analyticsManager,
      RootCoordinator rootCoordinator) {
    // checkNotNullFromProvides throws a NullPointerException if provideSelsaNex returns null.
    return Preconditions.checkNotNullFromProvides(module.provideSelsaNex(windManager, androidManager, analyticsManager, rootCoordinator));
  }
}
