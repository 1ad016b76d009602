/*
 * Supplies the settings flow's view model factory to Dagger, passing the six injected dependencies
 * straight into its constructor in the same order.
 */
package it.wind.valvoNix.flows.settings.settingsflow.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.biometrics.DalvaRaBiometricsTracker;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.factory.SettingsViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class SettingsModule {

    /**
     * Scoped to SettingsFlowScope, so the fragments injected from one component share a single
     * SettingsViewModelFactory instead of each getting its own.
     */
    @Provides
    @SettingsFlowScope
    SettingsViewModelFactory provideSettingsViewModelFactory(
            @NonNull ValvoNixManager windManager,
            @NonNull AndroidManager androidManager,
            @NonNull AnalyticsManager analyticsManager,
            @NonNull RootCoordinator rootCoordinator,
            @NonNull DalvaRaBiometricManager dalvaRaBiometricManager,
            @NonNull DalvaRaBiometricsTracker dalvaRaBiometricsTracker) {
        // The method is not marked @Nullable, so returning null here would make the provider that
        // calls it throw.
        return new SettingsViewModelFactory(windManager, androidManager,
                analyticsManager, rootCoordinator, dalvaRaBiometricManager,dalvaRaBiometricsTracker);
    }
}
