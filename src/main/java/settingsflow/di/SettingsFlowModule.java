/*
 * Supplies SettingsViewModelFactory to SettingsFlowComponent by passing six collaborators straight
 * into its constructor.
 */
package settingsflow.di;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import analytics2.AnalyticsHandler;

import app.biometric.BiometricTracker;
import app.biometric.FlowManager;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;

import settings.SettingsViewModelFactory;

@Module
public class SettingsFlowModule {

    /**
     * FeatureScope makes the component keep the first factory it creates. Every fragment injected
     * by one component then gets the same SettingsViewModelFactory and the same collaborators
     * inside it.
     */
    @Provides
    @FeatureScope
    public SettingsViewModelFactory provideSettingsFlow(@NonNull final DashboardStore windManager,
                                                        @NonNull final AndroidManager androidManager,
                                                        @NonNull final AnalyticsHandler analyticsManager,
                                                        @NonNull final RootCoordinator coordinator,
                                                        @NonNull FlowManager biometricManager,
                                                        @NonNull BiometricTracker tracker) {
        return new SettingsViewModelFactory(windManager, androidManager, analyticsManager, coordinator, biometricManager, tracker);

    }

}
