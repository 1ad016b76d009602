/*
 * Dagger factory for the module's provideAboutViewModelFactory binding. It keeps the module and
 * one provider per dependency. get resolves all four providers in argument order and passes the
 * values through the static proxy, which calls the module method and rejects a null result. The
 * component can also call the proxy directly with values it already holds.
 */
package it.wind.valvoNix.flows.settings.aboutflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.settings.aboutflow.viewmodel.factory.AboutViewModelFactory;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Provider;

public final class AboutModule_ProvideAboutViewModelFactoryFactory implements Factory<AboutViewModelFactory> {

    /**
     * The instance whose provide method is invoked; the binding is an instance method on the
     * module, so an instance is needed.
     */
    private final AboutModule module;
    /**
     * The four providers are stored in the order of the module method's parameters, the same order
     * in which get passes their values.
     */
    private final Provider<WindManager> windManagerProvider;
    private final Provider<AndroidManager> androidManagerProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<RootCoordinator> mRootCoordinatorProvider;

    public AboutModule_ProvideAboutViewModelFactoryFactory(AboutModule module,
                                                             Provider<WindManager> windManagerProvider,
                                                             Provider<AndroidManager> androidManagerProvider,
                                                             Provider<AnalyticsManager> analyticsManagerProvider,
                                                             Provider<RootCoordinator> mRootCoordinatorProvider) {
        this.module = module;
        this.windManagerProvider = windManagerProvider;
        this.androidManagerProvider = androidManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.mRootCoordinatorProvider = mRootCoordinatorProvider;
    }

    @Override
    public AboutViewModelFactory get() {
        // Each call asks every provider again and runs the module method again, so this class
        // keeps no instance of its own.
        return proxyProvideAboutViewModelFactory(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), mRootCoordinatorProvider.get());
    }

    /**
     * Static equivalent of the constructor.
     */
    public static AboutModule_ProvideAboutViewModelFactoryFactory create(AboutModule module, Provider<WindManager> windManagerProvider, Provider<AndroidManager> androidManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<RootCoordinator> mRootCoordinatorProvider) {
        return new AboutModule_ProvideAboutViewModelFactoryFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, mRootCoordinatorProvider);
    }

    public static AboutViewModelFactory proxyProvideAboutViewModelFactory(AboutModule instance, WindManager windManager, AndroidManager androidManager, AnalyticsManager analyticsManager, RootCoordinator mRootCoordinator) {
        // Throws NullPointerException with this message when the module returns null, since the
        // binding is not marked @Nullable.
        return Preconditions.checkNotNull(instance.provideAboutViewModelFactory(windManager, androidManager, analyticsManager, mRootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
    }
}
