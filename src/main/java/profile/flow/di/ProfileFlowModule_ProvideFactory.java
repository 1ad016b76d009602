package profile.flow.di;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import app.flow.factory.FlowViewModelFactory;
import app.root.RootCoordinator;

import javax.inject.Provider;

@e_2
@s_2("it.wind.dalvara.flows.profile.profileflow.dagger.ProfileFlowScope")
@r_2
public final class ProfileFlowModule_ProvideFactory implements h_2<FlowViewModelFactory> {
  /**
   * The providers are resolved in get(), not when this factory is constructed.
   */
  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public ProfileFlowModule_ProvideFactory(Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  /**
   * Asks all three providers afresh on every call and keeps no instance, so any reuse happens
   * outside this class.
   */
  @Override
  public FlowViewModelFactory get() {
    return provideInstance(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static ProfileFlowModule_ProvideFactory create(
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new ProfileFlowModule_ProvideFactory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Static path for when the arguments are already at hand; it delegates to the module method, so
   * both stay in step.
   */
  public static FlowViewModelFactory provideInstance(DashboardStore windManager,
      AnalyticsHandler analyticsManager,
      RootCoordinator rootCoordinator) {
    return p_2.f(ProfileFlowModule.provideProfileFlow(windManager, analyticsManager, rootCoordinator));
  }
}
