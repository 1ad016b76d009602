/*
 * Builds the presenter for the graph by calling the module's provider method. The constructor or
 * create() stores the module and three providers. Each get() pulls a store, analytics handler and
 * coordinator from those providers and passes them to provideInstance, which calls the module and
 * rejects a null result.
 */
package app.cyrelor.di;

import app.presenter.CyreLorPresenter;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("it.wind.dalvara.flows.dashboard.cyrelor.dagger.CyreLorScope")
public final class CyreLorModuleFactory implements Factory<CyreLorPresenter> {
  public final CyreLorModule module;

  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public CyreLorModuleFactory(CyreLorModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public CyreLorPresenter get() {
    // Nothing is cached here: every call resolves all three providers and asks the module for a
    // new presenter.
    return provideInstance(module, windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static CyreLorModuleFactory create(CyreLorModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new CyreLorModuleFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static CyreLorPresenter provideInstance(CyreLorModule instance,
      DashboardStore windManager, AnalyticsHandler analyticsManager,
      RootCoordinator rootCoordinator) {
    // checkNotNullFromProvides throws if the module returns null, so a null presenter never
    // reaches an injected field.
    return Preconditions.checkNotNullFromProvides(instance.provideCyreLorPresenter(windManager, analyticsManager, rootCoordinator));
  }
}
