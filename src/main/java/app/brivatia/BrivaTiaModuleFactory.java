/*
 * Builds the module's ValmeNexViewModelFactory on demand. The constructor or create stores the
 * module and four providers. get pulls one value from each provider and hands them to
 * provideInstance, which calls the module's provide method and rejects a null result. The static
 * provideInstance can also be called directly with ready values, bypassing the providers.
 */
package app.brivatia;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;

import analytics2.AnalyticsHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import valmenex.viewmodel.ValmeNexViewModelFactory;

/**
 * Factory for the module's ValmeNexViewModelFactory binding. It caches nothing itself.
 */
@ScopeMetadata("it.wind.dalvara.flows.profile.brivatia.dagger.BrivaTiaScope")
@DaggerGenerated
@QualifierMetadata
public final class BrivaTiaModuleFactory implements Factory<ValmeNexViewModelFactory> {
  /**
   * The module instance whose provideBrivaTia does the actual construction; it is kept so that
   * every get can call it.
   */
  public final BrivaTiaModule module;

  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AndroidManager> androidManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public BrivaTiaModuleFactory(BrivaTiaModule module,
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
  public ValmeNexViewModelFactory get() {
    // Every call resolves all four providers again in argument order, so each get can yield a new
    // ValmeNexViewModelFactory and can trigger those providers' own creation work.
    return provideInstance(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static BrivaTiaModuleFactory create(BrivaTiaModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    // Static entry point that is equivalent to calling the constructor with the same arguments.
    return new BrivaTiaModuleFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static ValmeNexViewModelFactory provideInstance(BrivaTiaModule module,
      DashboardStore windManager, AndroidManager androidManager, AnalyticsHandler analyticsManager,
      RootCoordinator rootCoordinator) {
    // checkNotNullFromProvides throws a NullPointerException if provideBrivaTia returns null, so a
    // null never reaches an injection target.
    return Preconditions.checkNotNullFromProvides(module.provideBrivaTia(windManager, androidManager, analyticsManager, rootCoordinator));
  }
}
