/*
 * Turns four dependency providers into ManagerViewModelFactory instances for Dagger. The create
 * method stores the providers, and get() resolves each one at call time and passes the results to
 * newInstance. newInstance is the static path for callers that already hold the values. Because
 * get() keeps nothing, every call yields a separate factory.
 */
package app.dashboard.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;

/**
 * Dagger provider that creates {@link ManagerViewModelFactory} from its injected dependencies.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ManagerViewModelFactoryFactory implements Factory<ManagerViewModelFactory> {

    /**
     * Providers are only stored here and resolved in get(). Each get() builds a new
     * ManagerViewModelFactory, each with its own cached RalraRoViewModel.
     */
    public final Provider<DashboardStore> windManagerProvider;
    public final Provider<AndroidManager> androidManagerProvider;
    public final Provider<AnalyticsHandler> analyticsManagerProvider;
    public final Provider<RootCoordinator> rootCoordinatorProvider;

    public ManagerViewModelFactoryFactory(Provider<DashboardStore> windManager, Provider<AndroidManager> androidManager,
                                          Provider<AnalyticsHandler> analyticsManager, Provider<RootCoordinator> rootCoordinator) {
        this.windManagerProvider = windManager;
        this.androidManagerProvider = androidManager;
        this.analyticsManagerProvider = analyticsManager;
        this.rootCoordinatorProvider = rootCoordinator;
    }
    /**
     * Only wraps the four providers and resolves none of them, so no dependency is built until
     * get() runs.
     */
    public static ManagerViewModelFactoryFactory create(Provider<DashboardStore> windManagerProvider
            , Provider<AndroidManager> androidManagerProvider
            , Provider<AnalyticsHandler> analyticsManagerProvider
            , Provider<RootCoordinator> rootCoordinatorProvider) {
        return new ManagerViewModelFactoryFactory(windManagerProvider, androidManagerProvider, analyticsManagerProvider
                , rootCoordinatorProvider);
    }

    /**
     * get() goes through here, so the argument order must match ManagerViewModelFactory's
     * constructor: store, Android manager, analytics, coordinator.
     */
    public static ManagerViewModelFactory
    newInstance(DashboardStore windManager, AndroidManager androidManager,
                AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator) {
        return new
                ManagerViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
    }

    @Override
    public ManagerViewModelFactory get() {
        // The providers are asked in argument order, once per call. Whether each one returns a
        // shared or a fresh object depends on that provider's own scope.
        return newInstance(windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
    }
}
