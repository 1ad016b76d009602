/*
 * Dagger factory for SettingsViewModelFactory. create keeps five providers, and get() resolves
 * them and hands the values to newInstance, which calls the injected constructor. Nothing is
 * cached here, so each get() produces a distinct SettingsViewModelFactory with its own lazily
 * built LoginViewModel.
 */
package app.settings.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import analytics2.AnalyticsHandler;
import app.biometric.FlowManager;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;

/**
 * Dagger provider that creates {@link SettingsViewModelFactory} from its injected dependencies.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SettingsViewModelFactoryFactory implements Factory<SettingsViewModelFactory> {

    public final Provider<DashboardStore> windManagerProvider;
    public final Provider<AndroidManager> androidManagerProvider;
    public final Provider<AnalyticsHandler> analyticsManagerProvider;
    public final Provider<RootCoordinator> rootCoordinatorProvider;
    /**
     * Fifth dependency: the FlowManager that SettingsViewModelFactory forwards into LoginViewModel
     * as its last argument.
     */
    public final Provider<FlowManager> biometricManagerProvider;

    public SettingsViewModelFactoryFactory(Provider<DashboardStore> windManager, Provider<AndroidManager> androidManager,
                                           Provider<AnalyticsHandler> analyticsManager, Provider<RootCoordinator> rootCoordinator,
                                           Provider<FlowManager> biometricManager) {
        this.windManagerProvider = windManager;
        this.androidManagerProvider = androidManager;
        this.analyticsManagerProvider = analyticsManager;
        this.rootCoordinatorProvider = rootCoordinator;
        this.biometricManagerProvider = biometricManager;
    }
    /**
     * Static entry point that only stores the providers; no dependency object is requested until
     * get() is called.
     */
    public static SettingsViewModelFactoryFactory create(Provider<DashboardStore> windManagerProvider
            , Provider<AndroidManager> androidManagerProvider
            , Provider<AnalyticsHandler> analyticsManagerProvider
            , Provider<RootCoordinator> rootCoordinatorProvider
            , Provider<FlowManager> biometricManagerProvider) {
        return new SettingsViewModelFactoryFactory(windManagerProvider, androidManagerProvider, analyticsManagerProvider
                , rootCoordinatorProvider, biometricManagerProvider);
    }

    /**
     * Arguments go to the constructor by position, in its order: store, Android manager,
     * analytics, coordinator, flow manager. A reordering of the constructor's parameters has to be
     * mirrored here.
     */
    public static SettingsViewModelFactory
    newInstance(DashboardStore windManager, AndroidManager androidManager,
                AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator,
                FlowManager biometricManager) {
        return new
                SettingsViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator
                , biometricManager);
    }

    @Override
    public SettingsViewModelFactory get() {
        // Each provider is asked once per get() call, in argument order. Whether it hands back a
        // shared or a new object is decided by the provider's scope, not by this class.
        return newInstance(windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get(), biometricManagerProvider.get());
    }
}
