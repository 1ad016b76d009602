/*
 * Dagger factory that builds TopUpViewModelFactory. The constructor only stores the three
 * dependency providers, and get resolves each of them and passes the results to newInstance.
 */
package app.viewmodel3;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.dashboard.state.DashboardStore;
import analytics2.AnalyticsHandler;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TopUpViewModelFactoryProvider implements Factory<TopUpViewModelFactory> {
    public TopUpViewModelFactoryProvider(Provider<DashboardStore> windManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    public final Provider<DashboardStore> windManagerProvider;

    public final Provider<AnalyticsHandler> analyticsManagerProvider;

    public final Provider<RootCoordinator> rootCoordinatorProvider;

    @Override
    public TopUpViewModelFactory get() {
        // The providers are resolved in constructor order on every call, and each call constructs
        // a new TopUpViewModelFactory, so nothing is cached in this class.
        return newInstance(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
    }

    /**
     * Static entry point that wraps the providers without resolving them.
     */
    public static TopUpViewModelFactoryProvider create(Provider<DashboardStore> windManagerProvider,
                                                       Provider<AnalyticsHandler> analyticsManagerProvider,
                                                       Provider<RootCoordinator> rootCoordinatorProvider) {
        return new TopUpViewModelFactoryProvider(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
    }

    /**
     * Builds the factory directly from resolved dependencies; get delegates here.
     */
    public static TopUpViewModelFactory newInstance(DashboardStore windManager,
                                                    AnalyticsHandler analyticsManager,
                                                    RootCoordinator rootCoordinator) {
        return new TopUpViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
