/*
 * ViewModel factory that builds at most one AnalyticsRootCoordinator per factory instance from the
 * three dependencies passed to its constructor, caching it in viewModel and returning that same
 * object on later requests.
 */
package app.security.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import javax.inject.Inject;

import analytics2.AnalyticsHandler;
import app.coordinator.AnalyticsRootCoordinator;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

public class AnalyticsRootCoordinatorFactory implements ViewModelProvider.Factory {

    public DashboardStore windManager;
    public AnalyticsHandler analyticsManager;
    public RootCoordinator rootCoordinator;

    /**
     * Null until the first matching create call fills it; create never replaces it afterwards.
     */
    public AnalyticsRootCoordinator viewModel;


    @Inject
    public AnalyticsRootCoordinatorFactory(@NonNull DashboardStore windManager, @NonNull AnalyticsHandler analyticsManager, @NonNull RootCoordinator rootCoordinator
                                ) {

        this.windManager = windManager;
        this.rootCoordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;

    }

    @Override
    public /* synthetic */ ViewModel create(Class cls, CreationExtras creationExtras) {
        // Requests that carry CreationExtras are handed to the interface's default create.
        return ViewModelProvider.Factory.super.create(cls, creationExtras);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Passes when modelClass is AnalyticsRootCoordinator or a supertype, so
        // create(ViewModel.class) also returns the coordinator; any other class throws
        // IllegalStateException.
        if (modelClass.isAssignableFrom(AnalyticsRootCoordinator.class)) {
            if (viewModel == null) {
                viewModel = new AnalyticsRootCoordinator(windManager, analyticsManager, rootCoordinator);
            }
            // Unchecked cast; it holds because T is a supertype of AnalyticsRootCoordinator once
            // the check above has passed.
            return (T) viewModel;
        }
        else {
            throw new IllegalStateException("modelClass is not assignable from");

        }
    }
}
