/*
 * Dagger factory that turns the module's provideCoordinator method into a Provider of
 * ProfileViewModelFactory. It holds the module and one provider per dependency. Each get call
 * pulls a value from every provider, passes them to the module method and checks that the result
 * is not null. The static create and proxyProvideCoordinator methods let callers build the
 * factory, or call the module method directly, without going through get.
 */
package app.drasatix.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.dashboard.state.DashboardStore;
import app.profile2.ProfileViewModelFactory;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import analytics2.AnalyticsHandler;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("it.wind.dalvara.flows.dashboard.drasatix.dagger.DrasaTixScope")
public final class DrasaTixModuleFactory implements Factory<ProfileViewModelFactory> {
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
        // Nothing is cached here. Each call reads all three providers and invokes the module
        // method again, so any reuse of the result has to come from scoping applied outside this
        // class.
        return proxyProvideCoordinator(module, rootCoordinatorProvider.get(), analyticsManagerProvider.get(), windManagerProvider.get());
    }

    public static DrasaTixModuleFactory create(DrasaTixModule module, Provider<RootCoordinator> rootCoordinatorProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<DashboardStore> windManagerProvider) {
        return new DrasaTixModuleFactory(module, rootCoordinatorProvider, analyticsManagerProvider, windManagerProvider);
    }

    public static ProfileViewModelFactory proxyProvideCoordinator(DrasaTixModule instance, RootCoordinator rootCoordinator, AnalyticsHandler analyticsManager, DashboardStore windManager) {
        // checkNotNullFromProvides throws a NullPointerException if the @Provides method returns
        // null, because the binding is not declared nullable.
        return Preconditions.checkNotNullFromProvides(instance.provideCoordinator(rootCoordinator, analyticsManager, windManager));
    }
}
