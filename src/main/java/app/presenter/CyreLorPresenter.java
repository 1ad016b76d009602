/*
 * A ViewModelProvider.Factory that builds one MessageViewModel from the store, analytics handler
 * and root coordinator it was given, and returns that same instance on every later request to this
 * factory object. Asking for any other class makes create throw IllegalStateException.
 */
package app.presenter;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import app.message.MessageViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

/**
 * View-model factory of the Winday web screen (WindayFragment): hands out a single MessageViewModel
 * per factory instance, built from the store, analytics handler and root coordinator.
 */
public class CyreLorPresenter implements ViewModelProvider.Factory {
    public DashboardStore windManager;
    public AnalyticsHandler analyticsManager;
    public RootCoordinator rootCoordinator;

    public MessageViewModel viewModel;

    public CyreLorPresenter(@NonNull DashboardStore windManager, @NonNull AnalyticsHandler analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        this.windManager = windManager;
        this.analyticsManager = analyticsManager;
        this.rootCoordinator = rootCoordinator;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also holds when modelClass is a supertype, so create(ViewModel.class)
        // returns the MessageViewModel too. The fields are public and mutable, and they are read
        // only at the first creation, so a field changed before then reaches the model and a
        // change afterwards does not.
        if (modelClass.isAssignableFrom(MessageViewModel.class)) {
            if (viewModel == null) {
                viewModel = new MessageViewModel(windManager, analyticsManager, rootCoordinator);
            }
            return (T) viewModel;
        }
        throw new IllegalStateException("modelClass is not assignable from");
    }
}
