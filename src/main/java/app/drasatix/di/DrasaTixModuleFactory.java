package app.drasatix.di;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import javax.inject.Provider;

import app.dashboard.state.DashboardStore;
import app.profile2.ProfileViewModelFactory;
import app.root.RootCoordinator;
import analytics2.AnalyticsHandler;

@e_2
@r_2
@s_2("it.wind.dalvara.flows.dashboard.drasatix.dagger.DrasaTixScope")
public final class DrasaTixModuleFactory implements h_2<ProfileViewModelFactory> {
    public final DrasaTixModule module;
    public final Provider<RootCoordinator> rootCoordinatorProvider;
    public final Provider<AnalyticsHandler> analyticsManagerProvider;
    public final Provider<DashboardStore> windManagerProvider;

    public DrasaTixModuleFactory(DrasaTixModule module, Provider<RootCoordinator> rootCoordinatorProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<DashboardStore> windManagerProvider) {
        this.module = module;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.windManagerProvider = windManagerProvider;
    }

    @Override
    public ProfileViewModelFactory get() {
        // Each call pulls all three providers again and calls the module anew, so nothing here
        // caches the result.
        return proxyProvideCoordinator(module, rootCoordinatorProvider.get(), analyticsManagerProvider.get(), windManagerProvider.get());
    }

    /**
     * Static equivalent of the constructor; the arguments are stored as given, with no null
     * checks.
     */
    public static DrasaTixModuleFactory create(DrasaTixModule module, Provider<RootCoordinator> rootCoordinatorProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<DashboardStore> windManagerProvider) {
        return new DrasaTixModuleFactory(module, rootCoordinatorProvider, analyticsManagerProvider, windManagerProvider);
    }

    public static ProfileViewModelFactory proxyProvideCoordinator(DrasaTixModule instance, RootCoordinator rootCoordinator, AnalyticsHandler analyticsManager, DashboardStore windManager) {
        return p_2.f(instance.provideCoordinator(rootCoordinator, analyticsManager, windManager));
    }
}
