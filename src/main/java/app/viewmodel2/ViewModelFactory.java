/*
 * ViewModelProvider.Factory that builds MovementsViewModel and PmwViewModel from the same four
 * injected dependencies, which it passes to each model in the same order. The models are cached in
 * fields of this factory object, so two owners using the same factory get the same model instance.
 */
package app.viewmodel2;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import analytics2.AnalyticsHandler;

import app.payment2.PmwViewModel;

import app.dashboard.state.DashboardStore;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import it.wind.valvoNix.androidmanager.AndroidManager;

import movements.MovementsViewModel;

import javax.inject.Inject;

public class ViewModelFactory implements ViewModelProvider.Factory {

    public DashboardStore dashboardStore;
    public AndroidManager androidManager;
    public AnalyticsHandler analyticsManager;
    public RootCoordinator rootCoordinator;
    /**
     * Cache slots filled only by create; the constructor leaves them null.
     */
    public MovementsViewModel movementsViewModel;
    public PmwViewModel secondViewModel;

    @Inject
    public ViewModelFactory(@NonNull DashboardStore windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsHandler analyticsManager, @NonNull RootCoordinator rootCoordinator){
        this.dashboardStore = windManager;
        this.androidManager = androidManager;
        this.analyticsManager = analyticsManager;
        this.rootCoordinator = rootCoordinator;
    }

    // Each view model is created once and reused on later calls.
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true when the requested class is MovementsViewModel or one of its
        // supertypes, so asking for ViewModel itself matches this first branch and returns the
        // movements model.
        if(modelClass.isAssignableFrom(MovementsViewModel.class)) {
            if (movementsViewModel == null) {
                movementsViewModel = new MovementsViewModel(dashboardStore, androidManager, analyticsManager, rootCoordinator);
            }
            return (T) movementsViewModel;
        } else if(modelClass.isAssignableFrom(PmwViewModel.class)) {
            if (secondViewModel == null) {
                secondViewModel = new PmwViewModel(dashboardStore, androidManager, analyticsManager, rootCoordinator);
            }
            return (T) secondViewModel;
        } else {
            // Any other class, such as an unrelated ViewModel subclass, ends here with an
            // exception.
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }
}
