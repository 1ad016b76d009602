/*
 * Dagger factory that produces an InstallmentViewModelFactory by delegating to
 * AnalyticsModule.provideCoordinatorHelper. It passes that method a DashboardStore, an
 * AnalyticsHandler and a RootCoordinator pulled from their providers. get() resolves all three
 * providers on every call and hands them to the static provideFlow, which rejects a null result
 * from the module method. This class keeps no instance, so each get() call builds a new value
 * unless the component caches it for InstallmentFlowScope.
 */
package di3;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.dashboard.state.DashboardStore;
import analytics2.AnalyticsHandler;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.installment2.InstallmentViewModelFactory;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("it.wind.dalvara.flows.myline.installment.dagger.InstallmentFlowScope")
public final class FlowModuleFactory implements Factory<InstallmentViewModelFactory> {
  public final AnalyticsModule module;

  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public FlowModuleFactory(AnalyticsModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public InstallmentViewModelFactory get() {
    // Providers are resolved in argument order: store, analytics handler, then root coordinator.
    return provideFlow(module, windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static FlowModuleFactory create(AnalyticsModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new FlowModuleFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static InstallmentViewModelFactory provideFlow(AnalyticsModule instance,
      DashboardStore windManager, AnalyticsHandler analyticsManager,
      RootCoordinator rootCoordinator) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so this provides method may never yield null.
    return Preconditions.checkNotNullFromProvides(instance.provideCoordinatorHelper(windManager, analyticsManager, rootCoordinator));
  }
}
