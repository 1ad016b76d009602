/*
 * Lets Dagger build ValmeNexViewModelFactory instances by pulling its four constructor
 * dependencies from providers. get() resolves each provider and hands the values to newInstance,
 * which calls the constructor directly. create only stores the providers and does not resolve
 * them. The class holds no instance of its own, so nothing is shared between calls here, and any
 * sharing has to be added by whatever holds this factory.
 */
package valmenex.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.androidmanager.AndroidManager;
import analytics2.AnalyticsHandler;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

/**
 * Dependency factory for ValmeNexViewModelFactory. It keeps the four providers and builds a new
 * instance on each get().
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ValmeNexViewModelFactory_Factory implements Factory<ValmeNexViewModelFactory> {
    /**
     * The providers stay unresolved until get(), so the dependencies are fetched at call time
     * rather than at construction.
     */
    public final Provider<DashboardStore> windManagerProvider;

    public final Provider<AndroidManager> androidManagerProvider;

    public final Provider<AnalyticsHandler> analyticsManagerProvider;

    public final Provider<RootCoordinator> rootCoordinatorProvider;

    public ValmeNexViewModelFactory_Factory(Provider<DashboardStore> windManagerProvider,
                                              Provider<AndroidManager> androidManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        this.windManagerProvider = windManagerProvider;
        this.androidManagerProvider = androidManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    public static ValmeNexViewModelFactory_Factory create(Provider<DashboardStore> windManagerProvider,
                                                            Provider<AndroidManager> androidManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        return new ValmeNexViewModelFactory_Factory(windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
    }

    /**
     * This is static, so a caller that already holds resolved values can build the factory without
     * any provider, passing them in constructor order.
     */
    public static ValmeNexViewModelFactory newInstance(DashboardStore windManager,
                                                         AndroidManager androidManager, AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator) {
        return new ValmeNexViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
    }

    /**
     * Resolves every provider on each call, so every call returns a distinct
     * ValmeNexViewModelFactory with its own cached view model.
     */
    @Override
    public ValmeNexViewModelFactory get() {
        // Providers resolve left to right before construction, so a provider that throws aborts
        // the call before any factory is built.
        return newInstance(windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
    }
}
