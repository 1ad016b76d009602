/*
 * Dagger factory that exposes the static provideProfileFlow binding as a Provider of
 * WindViewModelFactory. It keeps one upstream provider for each constructor argument. On get it
 * resolves all three at that moment and passes them to provideInstance, which delegates to
 * ProfileFlowModule. This class holds no instance and does no caching. Any reuse that
 * ProfileFlowScope asks for has to come from whatever wraps this factory.
 */
package profile.flow.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import app.wind.factory.WindViewModelFactory;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata("it.wind.dalvara.flows.profile.profileflow.dagger.ProfileFlowScope")
@QualifierMetadata
public final class ProfileFlowModule_ProvideFactory implements Factory<WindViewModelFactory> {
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

  @Override
  public WindViewModelFactory get() {
    // Each call builds a new WindViewModelFactory, because provideProfileFlow always calls new.
    return provideInstance(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  /**
   * Static creation path that works the same as the constructor.
   */
  public static ProfileFlowModule_ProvideFactory create(
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new ProfileFlowModule_ProvideFactory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static WindViewModelFactory provideInstance(DashboardStore windManager,
      AnalyticsHandler analyticsManager,
      RootCoordinator rootCoordinator) {
    // checkNotNullFromProvides throws NullPointerException if the @Provides method returns null,
    // since that method is not marked @Nullable.
    return Preconditions.checkNotNullFromProvides(ProfileFlowModule.provideProfileFlow(windManager, analyticsManager, rootCoordinator));
  }
}
