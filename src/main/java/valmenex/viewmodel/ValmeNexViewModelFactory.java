/*
 * ViewModelProvider.Factory that builds a single AccordsViewModel from its four injected
 * dependencies and returns that same object on every valid create() call made on this factory
 * instance. A request for any class that AccordsViewModel cannot be assigned to fails with an
 * IllegalStateException.
 */
package valmenex.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import accords.viewmodel.AccordsViewModel;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.androidmanager.AndroidManager;
import analytics2.AnalyticsHandler;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

public class ValmeNexViewModelFactory implements ViewModelProvider.Factory {

    public DashboardStore windManager;
    public AndroidManager androidManager;
    public RootCoordinator rootCoordinator;
    public AnalyticsHandler analyticsManager;

    // Created once and shared by every create() call
    public AccordsViewModel viewModel;

    @Inject
    public ValmeNexViewModelFactory(@NonNull final DashboardStore windManager,
                                      @NonNull final AndroidManager androidManager,
                                      @NonNull final AnalyticsHandler analyticsManager,
                                      @NonNull final RootCoordinator rootCoordinator
    ) {
        this.windManager = windManager;
        this.androidManager = androidManager;
        this.rootCoordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
    }


    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        // This passes only when modelClass is AccordsViewModel or one of its supertypes, such as
        // ViewModel, and a request for any other class throws.
        if (!modelClass.isAssignableFrom(AccordsViewModel.class)) {
            throw new IllegalStateException("modelClass is not assignable from");
        }
        // The view model is built on the first valid call, and later calls skip construction and
        // reuse it.
        if (viewModel == null) {
            viewModel = new AccordsViewModel(windManager, androidManager, analyticsManager, rootCoordinator);
        }


        // The cast holds because the check above makes T a supertype of AccordsViewModel.
        return (T) viewModel;
    }
}
