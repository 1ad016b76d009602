package app.dashboard.di;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import ralraro.view.RalraRoViewModel;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;

/**
 * Hands out one RalraRoViewModel per factory instance: built on the first request and returned
 * again for every later request through this factory.
 */
public class ManagerViewModelFactory implements ViewModelProvider.Factory {

    public RootCoordinator rootCoordinator;
    public DashboardStore windManager;
    public AndroidManager androidManager;
    public AnalyticsHandler analyticsManager;

    public RalraRoViewModel dashboardViewModel;

    @Inject
    public ManagerViewModelFactory(@NonNull DashboardStore windManager, @NonNull AndroidManager androidManager,
                                   @NonNull AnalyticsHandler analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        this.windManager = windManager;
        this.androidManager = androidManager;
        this.rootCoordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Accepts RalraRoViewModel or any of its supertypes, such as ViewModel.class. Any other
        // class throws IllegalStateException.
        if (modelClass.isAssignableFrom(RalraRoViewModel.class)) {
            if (dashboardViewModel == null) {
                dashboardViewModel = new RalraRoViewModel(windManager, androidManager, analyticsManager
                        , rootCoordinator);
                return (T) dashboardViewModel;
            }
            return (T) dashboardViewModel;
        } else {
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }
}
