/*
 * Dagger factory that builds a JallaRelViewModelFactory by handing a DashboardStore, an
 * AnalyticsHandler and a RootCoordinator to ProviderModule.provideManager. The module and the
 * three providers are stored at construction, and nothing is fetched until get(). get() pulls one
 * value from each provider and passes them to the static provideFlow. provideFlow can also be
 * called directly with ready values and applies the same null check.
 */
package di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;
import app.jallarel.factory.JallaRelViewModelFactory;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import javax.inject.Provider;

@QualifierMetadata 
@DaggerGenerated 
@ScopeMetadata("it.wind.dalvara.flows.jallarel.dagger.JallaRelFlowScope")
public final class JallaRelFlowFactory implements Factory<JallaRelViewModelFactory> {
   public final ProviderModule module;

   public final Provider<DashboardStore> windManagerProvider;

   public final Provider<AnalyticsHandler> analyticsManagerProvider;

   public final Provider<RootCoordinator> rootCoordinatorProvider;

   public JallaRelFlowFactory(ProviderModule module, Provider<DashboardStore> windManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
      this.module = module;
      this.windManagerProvider = windManagerProvider;
      this.analyticsManagerProvider = analyticsManagerProvider;
      this.rootCoordinatorProvider = rootCoordinatorProvider;
   }

   
   public static JallaRelFlowFactory create(
           ProviderModule module, Provider<DashboardStore> windManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
      return new JallaRelFlowFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
   }

   /**
    * Each call fetches from all three providers and calls provideManager again; this class caches
    * nothing.
    */
   @Override
   public JallaRelViewModelFactory get() {
      return provideFlow(
              this.module,
              this.windManagerProvider.get(),
              this.analyticsManagerProvider.get(),
              this.rootCoordinatorProvider.get());
   }

   
   /**
    * checkNotNullFromProvides throws a NullPointerException when provideManager returns null, so a
    * null result never reaches the caller.
    */
   public static JallaRelViewModelFactory provideFlow(
           ProviderModule instance, DashboardStore windManager, AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator) {
      return Preconditions.checkNotNullFromProvides(instance.provideManager(windManager, analyticsManager, rootCoordinator));
   }
}
