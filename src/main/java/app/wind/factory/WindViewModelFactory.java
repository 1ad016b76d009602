/*
 * A ViewModelProvider factory for AccountSettingsViewModel alone, built by constructor injection.
 * It creates the view model on first request from its three injected dependencies and returns that
 * same cached instance on every later request through this factory object.
 */
package app.wind.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import analytics2.AnalyticsHandler;
import app.account.AccountSettingsViewModel;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import javax.inject.Inject;

public class WindViewModelFactory implements ViewModelProvider.Factory {

    public AccountSettingsViewModel windViewModel;

    public DashboardStore windManager;
    public RootCoordinator rootCoordinator;
    public AnalyticsHandler analyticsManager;

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }

    /**
     * Lets Dagger build this factory; WindViewModelFactory_Factory calls this constructor.
     */
    @Inject
    public WindViewModelFactory(@NonNull DashboardStore windManager, @NonNull AnalyticsHandler analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        this.windManager = windManager;
        this.rootCoordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Because of isAssignableFrom, asking for ViewModel.class or any other supertype of
     * AccountSettingsViewModel also returns it; any other class throws IllegalStateException.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        // windViewModel
        if (modelClass.isAssignableFrom(AccountSettingsViewModel.class)){
            if (windViewModel == null){
                windViewModel = new AccountSettingsViewModel(windManager, analyticsManager, rootCoordinator);
            }
            return (T) windViewModel;
        }

        throw new IllegalStateException("modelClass is not assignable from");

    }
}
