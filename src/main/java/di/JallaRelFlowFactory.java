package di;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;
import app.jallarel.factory.JallaRelViewModelFactory;
import app.root.RootCoordinator;

import javax.inject.Provider;

@r_2 
@e_2 
@s_2("it.wind.dalvara.flows.jallarel.dagger.JallaRelFlowScope")
public final class JallaRelFlowFactory implements h_2<JallaRelViewModelFactory> {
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

   @Override
   public JallaRelViewModelFactory get() {
      // Each get() queries all three providers and calls provideManager again. This class keeps no
      // result between calls.
      return provideFlow(
              this.module,
              this.windManagerProvider.get(),
              this.analyticsManagerProvider.get(),
              this.rootCoordinatorProvider.get());
   }

   
   /**
    * Usable without providers: callers pass the module and the three dependencies directly.
    */
   public static JallaRelViewModelFactory provideFlow(
           ProviderModule instance, DashboardStore windManager, AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator) {
      return p_2.f(instance.provideManager(windManager, analyticsManager, rootCoordinator));
   }
}
