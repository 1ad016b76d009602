/*
 * Builds LandingViewModelFactory objects from three providers. The get method pulls one
 * ValvoNixManager, one AnalyticsManager and one RootCoordinator, in that order, and passes them to
 * the static newLandingViewModelFactory, which calls the constructor. Both create and the
 * constructor only store the providers, so no dependency is resolved until get runs.
 */
package it.wind.valvoNix.flows.landing.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class LandingViewModelFactory_Factory implements Factory<LandingViewModelFactory> {
    private final Provider<ValvoNixManager> windManagerProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<RootCoordinator> rootCoordinatorProvider;

    public LandingViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider,
                                           Provider<AnalyticsManager> analyticsManagerProvider,
                                           Provider<RootCoordinator> rootCoordinatorProvider) {
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;

    }

    @Override
    public LandingViewModelFactory get() {
        // Each call builds a new LandingViewModelFactory, so each one starts with its own empty
        // view-model cache.
        return newLandingViewModelFactory(
                windManagerProvider.get(),
                analyticsManagerProvider.get(),
                rootCoordinatorProvider.get());
    }

    public static LandingViewModelFactory_Factory create(Provider<ValvoNixManager> windManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider,
                                                         Provider<RootCoordinator> rootCoordinatorProvider){
        return new LandingViewModelFactory_Factory(windManagerProvider,analyticsManagerProvider,rootCoordinatorProvider);
    }

    /**
     * Builds the factory without providers for callers that already hold the three dependencies,
     * keeping the constructor's order of manager, analytics, coordinator.
     */
    public static LandingViewModelFactory newLandingViewModelFactory(ValvoNixManager mWindManager, AnalyticsManager mAnalyticsManager,RootCoordinator mRootCoordinator) {
        return new LandingViewModelFactory(mWindManager,mAnalyticsManager,mRootCoordinator);
    }
}
