/*
 * Supplies a SplashViewModelFactory on demand. get() pulls a RootCoordinator, AnalyticsManager and
 * ValvoNixManager from their providers and passes them to
 * SplashModule.provideSplashViewModelFactory through the static proxy. The constructor and
 * create() only store the module and providers, so no dependency is touched until get(). The class
 * keeps no result, so each get() builds a new factory.
 */
package it.wind.valvoNix.flows.dashboard.drasatix.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.drasatix.viewmodel.factory.SplashViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class SplashModule_ProvideSplashViewModelFactoryFactory
        implements Factory<SplashViewModelFactory> {
    private final SplashModule module;

    private final Provider<RootCoordinator> rootCoordinatorProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    private final Provider<ValvoNixManager> windManagerProvider;

    public SplashModule_ProvideSplashViewModelFactoryFactory(
            SplashModule module,
            Provider<RootCoordinator> rootCoordinatorProvider,
            Provider<AnalyticsManager> analyticsManagerProvider,
            Provider<ValvoNixManager> windManagerProvider
    ) {
        this.module = module;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.windManagerProvider = windManagerProvider;
    }

    /**
     * The providers are read in argument order: root coordinator, analytics, then manager. Each is
     * asked again on every call.
     */
    @Override
    public SplashViewModelFactory get() {
        return proxyProvideSplashViewModelFactory(
                module, rootCoordinatorProvider.get(), analyticsManagerProvider.get(), windManagerProvider.get());
    }

    public static SplashModule_ProvideSplashViewModelFactoryFactory create(
            SplashModule module,
            Provider<RootCoordinator> rootCoordinatorProvider,
            Provider<AnalyticsManager> analyticsManagerProvider,
            Provider<ValvoNixManager> windManagerProvider
    ) {
        return new SplashModule_ProvideSplashViewModelFactoryFactory(
                module, rootCoordinatorProvider, analyticsManagerProvider, windManagerProvider);
    }

    /**
     * Static, so a caller that already holds the dependencies can reach the module method
     * directly. A null result from the module throws NullPointerException carrying the message
     * below.
     */
    public static SplashViewModelFactory proxyProvideSplashViewModelFactory(
            SplashModule instance,
            RootCoordinator rootCoordinator,
            AnalyticsManager analyticsManager,
            ValvoNixManager valvoNixManager
    ) {
        return Preconditions.checkNotNull(
                instance.provideSplashViewModelFactory(rootCoordinator, analyticsManager, valvoNixManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
