/*
 * Wraps DashboardModule.provideDashboardViewModelFactory as a Dagger Factory. It holds the module
 * and one Provider per argument, and each get() resolves all four arguments and then calls the
 * module. Nothing is cached here, so every get() builds a new DashboardViewModelFactory; keeping
 * one instance per scope is left to whatever holds this factory.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class DashboardModule_ProvideDashboardViewModelFactoryFactory implements Factory<DashboardViewModelFactory> {
    /**
     * Held because the provider method is an instance method of the module.
     */
    private final DashboardModule module;

    private final Provider<ValvoNixManager> windManagerProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    private final Provider<RootCoordinator> rootCoordinatorProvider;

    private final Provider<AndroidManager> androidManagerProvider;

    public DashboardModule_ProvideDashboardViewModelFactoryFactory(DashboardModule module, Provider<ValvoNixManager> windManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider, Provider<AndroidManager> androidManagerProvider) {
        this.module = module;
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
        this.androidManagerProvider = androidManagerProvider;
    }

    /**
     * Calls get() on the four Providers in parameter order on every call, so any unscoped
     * dependency is resolved anew each time.
     */
    @Override
    public DashboardViewModelFactory get() {
        return proxyProvideDashboardViewModelFactory(module, windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get(), androidManagerProvider.get());
    }

    /**
     * Does the same as the constructor and only stores the providers, without resolving any of
     * them.
     */
    public static DashboardModule_ProvideDashboardViewModelFactoryFactory create(DashboardModule module, Provider<ValvoNixManager> windManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider, Provider<AndroidManager> androidManagerProvider) {
        return new DashboardModule_ProvideDashboardViewModelFactoryFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider, androidManagerProvider);
    }

    /**
     * For callers that already have the resolved arguments. Preconditions.checkNotNull throws a
     * NullPointerException with the fixed message if the module method returns null.
     */
    public static DashboardViewModelFactory proxyProvideDashboardViewModelFactory(DashboardModule instance, ValvoNixManager windManager, AnalyticsManager analyticsManager, RootCoordinator rootCoordinator, AndroidManager androidManager) {
        return Preconditions.checkNotNull(instance.provideDashboardViewModelFactory(windManager, analyticsManager, rootCoordinator, androidManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
