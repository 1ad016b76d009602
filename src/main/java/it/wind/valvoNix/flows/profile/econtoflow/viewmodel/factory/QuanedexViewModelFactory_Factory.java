/*
 * Supplies QuanedexViewModelFactory instances to Dagger. get() pulls a value from each of the
 * three providers at call time and passes them, in manager, analytics, coordinator order, to the
 * static builder, which calls the constructor. Any caching comes from the providers, not from this
 * class, so two get() calls produce two factories, each with its own lazily built view model.
 */
package it.wind.valvoNix.flows.profile.econtoflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

/**
 * Wraps three providers; each get() asks every provider for a value and builds a new
 * QuanedexViewModelFactory, with no caching here.
 */
public final class QuanedexViewModelFactory_Factory implements Factory<QuanedexViewModelFactory> {
    /**
     * Providers are stored instead of values, so each dependency is resolved only when get() runs.
     */
    private final Provider<ValvoNixManager> windManagerProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    private final Provider<RootCoordinator> rootCoordinatorProvider;

    public QuanedexViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider,
            Provider<AnalyticsManager> analyticsManagerProvider,
            Provider<RootCoordinator> rootCoordinatorProvider) {
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    @Override
    public QuanedexViewModelFactory get() {
        // Each call builds a fresh factory, so its cached view model is not shared with earlier
        // results.
        return newQuanedexViewModelFactory(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
    }

    /**
     * Static entry point that only forwards the three providers to the constructor.
     */
    public static QuanedexViewModelFactory_Factory create(Provider<ValvoNixManager> windManagerProvider,
            Provider<AnalyticsManager> analyticsManagerProvider,
            Provider<RootCoordinator> rootCoordinatorProvider) {
        return new QuanedexViewModelFactory_Factory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
    }

    /**
     * Builds directly from dependencies already at hand; the argument order matches
     * QuanedexViewModelFactory's constructor.
     */
    public static QuanedexViewModelFactory newQuanedexViewModelFactory(ValvoNixManager windManager,
            AnalyticsManager analyticsManager, RootCoordinator rootCoordinator) {
        return new QuanedexViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
