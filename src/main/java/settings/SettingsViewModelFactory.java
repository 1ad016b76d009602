/*
 * ViewModelProvider factory that receives six shared dependencies by injection and passes them
 * into the settings view models it constructs. SettingsViewModel gets all six, while the privacy
 * and dashboard settings models get only the store, Android manager, analytics handler and root
 * coordinator. create picks the model by testing modelClass against each known class in a fixed
 * order and throws for anything else.
 */
package settings;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.dalvara.flows.settings.settingsflow.viewmodel.SettingsViewModel;
import it.wind.dalvara.flows.settings.settingsflow.viewmodel.PrivacySettingsViewModel;
import it.wind.dalvara.flows.settings.settingsflow.viewmodel.DashboardSettingsViewModel;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.androidmanager.AndroidManager;
import analytics2.AnalyticsHandler;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.biometric.FlowManager;
import app.biometric.BiometricTracker;

import javax.inject.Inject;

/**
 * Builds a new view model on every create call, so each owner gets its own instance; the fields
 * hold the latest one built of each type.
 */
public class SettingsViewModelFactory implements ViewModelProvider.Factory {
    public DashboardStore windManager;
    public AndroidManager androidManager;
    public RootCoordinator rootCoordinator;
    public AnalyticsHandler analyticsManager;
    public FlowManager biometricManager;
    public BiometricTracker biometricsTracker;

    public SettingsViewModel settingsViewModel;
    public PrivacySettingsViewModel settingsMainViewModel;
    public DashboardSettingsViewModel settingsExtraViewModel;

    @Inject
    public SettingsViewModelFactory(@NonNull DashboardStore windManager,
                                    @NonNull AndroidManager androidManager,
                                    @NonNull AnalyticsHandler analyticsManager,
                                    @NonNull RootCoordinator rootCoordinator,
                                    @NonNull FlowManager biometricManager,
                                    @NonNull BiometricTracker biometricsTracker) {
        this.windManager = windManager;
        this.androidManager = androidManager;
        this.rootCoordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
        this.biometricManager = biometricManager;
        this.biometricsTracker = biometricsTracker;
    }


    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true when the requested class is SettingsViewModel or a supertype of
        // it, so a request for ViewModel itself matches this first branch.
        if (modelClass.isAssignableFrom(SettingsViewModel.class)) {
            settingsViewModel = new SettingsViewModel(windManager, androidManager, analyticsManager, rootCoordinator, biometricManager, biometricsTracker);
            // The unchecked cast holds because modelClass is the built class or one of its
            // supertypes.
            return (T) settingsViewModel;
        } else if (modelClass.isAssignableFrom(PrivacySettingsViewModel.class)) {
            settingsMainViewModel = new PrivacySettingsViewModel(windManager, androidManager, analyticsManager, rootCoordinator);

            return (T) settingsMainViewModel;
        } else if (modelClass.isAssignableFrom(DashboardSettingsViewModel.class)) {
            settingsExtraViewModel = new DashboardSettingsViewModel(windManager, androidManager, analyticsManager, rootCoordinator);

            return (T) settingsExtraViewModel;
        } else {
            // Reached for any unmatched class, including subclasses of the three models, since a
            // subclass is not assignable from its parent.
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }
}
