/*
 * Produces MainViewModelFactory objects by resolving six dependencies through providers and
 * handing them, with the stored MainModule, to provideMainViewModelFactory. The get method
 * resolves them in a fixed order: ValvoNixManager, AndroidManager, AnalyticsManager,
 * RootCoordinator, biometric manager, then biometrics tracker, so any side effects of those
 * providers happen in that order. The result passes through checkNotNull, which throws a
 * NullPointerException with the given message if the module returns null.
 */
package it.wind.valvoNix.flows.main.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.biometrics.DalvaRaBiometricsTracker;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class MainModule_ProvideMainViewModelFactoryFactory implements Factory<MainViewModelFactory> {
    private final MainModule module;
    private final Provider<ValvoNixManager> windManagerProvider;
    private final Provider<AndroidManager> androidManagerProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<RootCoordinator> rootCoordinatorProvider;
    /**
     * In MainModule the biometric manager and tracker are themselves built from ValvoNixManager
     * and AnalyticsManager, so resolving them can trigger those providers again.
     */
    private final Provider<DalvaRaBiometricManager> biometricManagerProvider;

    private final Provider<DalvaRaBiometricsTracker> biometricTrackerProvider;

    public MainModule_ProvideMainViewModelFactoryFactory(MainModule module, Provider<ValvoNixManager> windManagerProvider,
                                                         Provider<AndroidManager> androidManagerProvider,
                                                         Provider<AnalyticsManager> analyticsManagerProvider,
                                                         Provider<RootCoordinator> rootCoordinatorProvider, Provider<DalvaRaBiometricManager> biometricManagerProvider, Provider<DalvaRaBiometricsTracker> biometricTrackerProvider) {
        this.module = module;
        this.windManagerProvider = windManagerProvider;
        this.androidManagerProvider = androidManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
        this.biometricManagerProvider = biometricManagerProvider;
        this.biometricTrackerProvider = biometricTrackerProvider;
    }

    @Override
    public MainViewModelFactory get() {
        // Nothing is cached here, so every get fetches all six dependencies again and asks the
        // module for a new factory.
        return proxyProvideMainViewModelFactory(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get(), biometricManagerProvider.get(), biometricTrackerProvider.get());
    }

    /**
     * Only stores references, so none of the providers is called until get runs.
     */
    public static MainModule_ProvideMainViewModelFactoryFactory create(MainModule module, Provider<ValvoNixManager> windManagerProvider, Provider<AndroidManager> androidManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider, Provider<DalvaRaBiometricManager> biometricManagerProvider, Provider<DalvaRaBiometricsTracker> biometricTrackerProvider) {
        return new MainModule_ProvideMainViewModelFactoryFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider, biometricManagerProvider, biometricTrackerProvider);
    }

    /**
     * Static form for callers that already hold all six dependencies. It applies the same null
     * check as get, and its arguments keep the module method's parameter order.
     */
    public static MainViewModelFactory proxyProvideMainViewModelFactory(MainModule instance, ValvoNixManager windManager, AndroidManager androidManager, AnalyticsManager analyticsManager, RootCoordinator rootCoordinator, DalvaRaBiometricManager biometricManager, DalvaRaBiometricsTracker biometricsTracker) {
        return Preconditions.checkNotNull(instance.provideMainViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator, biometricManager, biometricsTracker), "Cannot return null from a non-@Nullable @Provides method");
    }
}
