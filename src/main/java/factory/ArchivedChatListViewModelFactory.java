/*
 * Lets a ViewModelProvider build the archived chat list's view model from the three dependencies
 * given at construction. create returns the one cached SolroNoViewModel for SolroNoViewModel or
 * any of its supertypes, building it on the first call, and throws IllegalStateException for any
 * other class.
 */
package factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import ui.archivedchat.SolroNoViewModel;

/**
 * View-model factory of the archived chat list: hands out a single SolroNoViewModel per factory
 * instance, built from the store, analytics handler and root coordinator.
 */
public class ArchivedChatListViewModelFactory implements ViewModelProvider.Factory {
    public DashboardStore windManager;
    public AnalyticsHandler analyticsManager;
    public RootCoordinator rootCoordinator;

    public SolroNoViewModel viewModel;

    public ArchivedChatListViewModelFactory(@NonNull DashboardStore windManager, @NonNull AnalyticsHandler analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        this.windManager = windManager;
        this.analyticsManager = analyticsManager;
        this.rootCoordinator = rootCoordinator;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The check runs on the requested class, so a request for ViewModel itself also matches
        // and gets the SolroNoViewModel.
        if (modelClass.isAssignableFrom(SolroNoViewModel.class)) {
            // Later calls reuse the first instance, so every provider sharing this factory gets
            // the same view model.
            if (viewModel == null) {
                viewModel = new SolroNoViewModel(windManager, analyticsManager, rootCoordinator);
            }
            return (T) viewModel;
        }
        throw new IllegalStateException("modelClass is not assignable from");
    }
}
