/*
 * Provider for MovementsViewModelFactory that stores the module and one Provider per argument. On
 * each get() it reads current values from those providers and passes them to the module's
 * @Provides method. It calls the method through a static proxy that rejects a null result. create
 * takes the same arguments as the constructor and is the static way to build one.
 */
package it.wind.valvoNix.flows.myline.selsanex.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class MovementsModule_ProvideMovementsViewModelFactoryFactory implements Factory<MovementsViewModelFactory> {
    /**
     * Module whose provideMovementsViewModelFactory builds every result.
     */
    private final MovementsModule module;

    /**
     * The four providers are stored here but not read until get() runs.
     */
    private final Provider<ValvoNixManager> windManagerProvider;

    private final Provider<AndroidManager> androidManagerProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    private final Provider<RootCoordinator> rootCoordinatorProvider;

    public MovementsModule_ProvideMovementsViewModelFactoryFactory(MovementsModule module,
                                                                   Provider<ValvoNixManager> windManagerProvider,
                                                                   Provider<AndroidManager> androidManagerProvider,
                                                                   Provider<AnalyticsManager> analyticsManagerProvider,
                                                                   Provider<RootCoordinator> rootCoordinatorProvider) {
        this.module = module;
        this.windManagerProvider = windManagerProvider;
        this.androidManagerProvider = androidManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    public static MovementsModule_ProvideMovementsViewModelFactoryFactory create(MovementsModule module,
                                                            Provider<ValvoNixManager> windManagerProvider,
                                                            Provider<AndroidManager> androidManagerProvider,
                                                            Provider<AnalyticsManager> analyticsManagerProvider,
                                                            Provider<RootCoordinator> rootCoordinatorProvider) {
        return new MovementsModule_ProvideMovementsViewModelFactoryFactory(module, windManagerProvider,
                androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
    }

    public static MovementsViewModelFactory proxyProvideMovementsViewModelFactory(MovementsModule instance,
                                                                                  ValvoNixManager windManager,
                                                                                  AndroidManager androidManager,
                                                                                  AnalyticsManager analyticsManager,
                                                                                  RootCoordinator rootCoordinator) {
        // checkNotNull throws a NullPointerException with this message if the module returns null,
        // so null is never passed on to the code being injected.
        return Preconditions.checkNotNull(instance.provideMovementsViewModelFactory(windManager, androidManager,
                analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MovementsViewModelFactory get() {
        // Every call reads the four providers and runs the module method again, so this class
        // caches nothing. Any reuse of one factory has to come from whatever holds this object and
        // keeps its result.
        return proxyProvideMovementsViewModelFactory(module, windManagerProvider.get(), androidManagerProvider.get(),
                analyticsManagerProvider.get(), rootCoordinatorProvider.get());
    }
}
