/*
 * Dagger factory that produces SettingsViewModelFactory instances from six providers, one per
 * constructor dependency. get resolves every provider at call time in the constructor's parameter
 * order and hands the values to newInstance, so each get call builds a new
 * SettingsViewModelFactory. create is the static entry point that captures the providers, and
 * newInstance performs the bare construction that get shares.
 */
package settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.androidmanager.AndroidManager;
import analytics2.AnalyticsHandler;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.biometric.FlowManager;
import app.biometric.BiometricTracker;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SettingsViewModelFactoryCreator implements Factory<SettingsViewModelFactory> {
    /**
     * Providers are kept unresolved, so a dependency that cannot be built only fails when get
     * runs.
     */
    public final Provider<DashboardStore> windManagerProvider;
    public final Provider<AndroidManager> androidManagerProvider;
    public final Provider<AnalyticsHandler> analyticsManagerProvider;
    public final Provider<RootCoordinator> rootCoordinatorProvider;
    public final Provider<FlowManager> biometricManagerProvider;
    public final Provider<BiometricTracker> biometricsTrackerProvider;

    public SettingsViewModelFactoryCreator(Provider<DashboardStore> windManagerProvider,
                                           Provider<AndroidManager> androidManagerProvider,
                                           Provider<AnalyticsHandler> analyticsManagerProvider,
                                           Provider<RootCoordinator> rootCoordinatorProvider,
                                           Provider<FlowManager> biometricManagerProvider,
                                           Provider<BiometricTracker> biometricsTrackerProvider) {
        this.windManagerProvider = windManagerProvider;

        this.androidManagerProvider = androidManagerProvider;

        this.analyticsManagerProvider = analyticsManagerProvider;

        this.rootCoordinatorProvider = rootCoordinatorProvider;

        this.biometricManagerProvider = biometricManagerProvider;

        this.biometricsTrackerProvider = biometricsTrackerProvider;
    }

    @Override
    public SettingsViewModelFactory get() {
        // Each call fetches all six dependencies again, so whether they are shared between
        // factories is up to the providers, not this class.
        return newInstance(
                windManagerProvider.get(),
                androidManagerProvider.get(),
                analyticsManagerProvider.get(),
                rootCoordinatorProvider.get(),
                biometricManagerProvider.get(),
                biometricsTrackerProvider.get());
    }

    /**
     * Only stores the providers; nothing is resolved until get is called.
     */
    public static SettingsViewModelFactoryCreator create(Provider<DashboardStore> windManagerProvider, Provider<AndroidManager> androidManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider, Provider<FlowManager> biometricManagerProvider, Provider<BiometricTracker> biometricsTrackerProvider) {
        return new SettingsViewModelFactoryCreator(windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider, biometricManagerProvider, biometricsTrackerProvider);
    }

    /**
     * Used by get and callable directly when the six dependencies are already at hand.
     */
    public static SettingsViewModelFactory newInstance(DashboardStore windManager, AndroidManager androidManager, AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator, FlowManager biometricManager, BiometricTracker biometricsTracker) {
        return new SettingsViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator, biometricManager, biometricsTracker);
    }
}
