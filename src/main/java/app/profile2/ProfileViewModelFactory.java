/*
 * A ViewModelProvider.Factory that builds an AuthViewModel from the coordinator, analytics handler
 * and store on the first matching request, and returns that instance on each later request to the
 * same factory object; any other class is refused.
 */
package app.profile2;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import auth.AuthViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

/**
 * Hands out the authentication view model of the splash and environment screens. It is created
 * once per factory instance and reused on later requests.
 */
public class ProfileViewModelFactory implements ViewModelProvider.Factory {

    private AuthViewModel viewModel;

    private final RootCoordinator rootCoordinator;
    private final AnalyticsHandler analyticsManager;
    private final DashboardStore windManager;

    public ProfileViewModelFactory(@NonNull RootCoordinator rootCoordinator,
                                   @NonNull AnalyticsHandler analyticsManager,
                                   @NonNull DashboardStore windManager) {
        this.rootCoordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
        this.windManager = windManager;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Also true for a supertype of AuthViewModel, so create(ViewModel.class) returns the
        // AuthViewModel as well.
        if (modelClass.isAssignableFrom(AuthViewModel.class)) {
            if (viewModel == null) {
                viewModel = new AuthViewModel(rootCoordinator, analyticsManager, windManager);
            }
            return (T) viewModel;
        }
        // Example: asking for any other view model class fails with "Unknown view model class: "
        // followed by that class's full name.
        throw new IllegalArgumentException("Unknown view model class: " + modelClass.getName());
    }
}
