/*
 * Dagger-generated provider for WindViewModelFactory. It holds one Provider per constructor
 * argument, and on each get it asks each provider for a value and passes the three values to the
 * constructor. The static create wraps three providers in a new factory, and newInstance is the
 * plain constructor call that get uses, which can also be called directly. Each get yields a new
 * WindViewModelFactory, so the view model it caches is cached only per factory instance.
 */
package app.wind.factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class WindViewModelFactory_Factory implements Factory<WindViewModelFactory> {
    public final Provider<DashboardStore> windManagerProvider;
    public final Provider<AnalyticsHandler> analyticsManagerProvider;
    public final Provider<RootCoordinator> rootCoordinatorProvider;

    public WindViewModelFactory_Factory(Provider<DashboardStore> windManagerProvider,
                                        Provider<AnalyticsHandler> analyticsManagerProvider,
                                        Provider<RootCoordinator> rootCoordinatorProvider) {
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    @Override
    public WindViewModelFactory get() {
        // Arguments are fetched in constructor order: dashboard store, analytics handler, root
        // coordinator. Whether those values are shared depends on the providers themselves.
        return newInstance(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
    }

    public static WindViewModelFactory_Factory create(
        Provider<DashboardStore> windManagerProvider,
        Provider<AnalyticsHandler> analyticsManagerProvider,
        Provider<RootCoordinator> rootCoordinatorProvider) {
        return new WindViewModelFactory_Factory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
    }

    public static WindViewModelFactory newInstance(
        DashboardStore windManager,
        AnalyticsHandler analyticsManager,
        RootCoordinator rootCoordinator) {
        return new WindViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
