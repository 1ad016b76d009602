/*
 * Supplies a single LoginViewModel to ViewModelProvider. It is built lazily from five injected
 * dependencies on the first matching request and kept in settingsViewModel for the factory's
 * lifetime. Requests for a class that LoginViewModel cannot be assigned to fail at once.
 */
package app.settings.di;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import analytics2.AnalyticsHandler;
import app.biometric.FlowManager;
import app.dashboard.state.DashboardStore;
import app.login.LoginViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;

public class SettingsViewModelFactory implements ViewModelProvider.Factory {


    public RootCoordinator rootCoordinator;
    public DashboardStore windManager;
    public AndroidManager androidManager;
    public AnalyticsHandler analyticsManager;
    public FlowManager biometricManager;

    public  LoginViewModel settingsViewModel;

    @Inject
    public SettingsViewModelFactory(@NonNull DashboardStore windManager, @NonNull AndroidManager androidManager,
                                    @NonNull AnalyticsHandler analyticsManager, @NonNull RootCoordinator rootCoordinator,
                                    @NonNull FlowManager biometricManager) {
        this.windManager = windManager;
        this.androidManager = androidManager;
        this.rootCoordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
        this.biometricManager = biometricManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom passes LoginViewModel itself or any supertype, such as ViewModel.class.
        // An unrelated view model class falls to the IllegalStateException branch.
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            // The null check makes the instance lazy and reused: a second create() on the same
            // factory returns the first object, not a new one.
            if (settingsViewModel == null) {
                settingsViewModel = new LoginViewModel(windManager, androidManager, analyticsManager
                        , rootCoordinator, biometricManager);
                return (T) settingsViewModel;
            }
            return (T) settingsViewModel;
        } else {
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }
}
