/*
 * Builds a LineInfoViewModel from the dashboard store, analytics handler and root coordinator
 * captured at construction. The instance is cached, so every later request for a compatible class
 * gets the same object back. Any other requested class makes create throw IllegalStateException.
 */
package lineinfo.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import lineinfo.viewmodel.LineInfoViewModel;

public class CyviVoViewModelFactoryImpl implements ViewModelProvider.Factory {

    /**
     * Filled on the first matching create call and never cleared. Every ViewModelProvider that
     * uses this factory instance therefore receives the same LineInfoViewModel.
     */
    public LineInfoViewModel viewModel = null;
    public final DashboardStore dashboardStore;
    public final AnalyticsHandler analyticsHandler;
    public final RootCoordinator rootCoordinator;

    public CyviVoViewModelFactoryImpl(
            @NonNull final DashboardStore windManager,
            @NonNull final AnalyticsHandler analyticsManager,
            @NonNull final RootCoordinator rootCoordinator
    ) {
        this.dashboardStore = windManager;
        this.analyticsHandler = analyticsManager;
        this.rootCoordinator = rootCoordinator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom accepts LineInfoViewModel itself or any of its supertypes. For example,
        // a request for ViewModel.class also returns the cached LineInfoViewModel, while an
        // unrelated class reaches the throw below.
        if (modelClass.isAssignableFrom(LineInfoViewModel.class)) {
            if (this.viewModel == null) {
                this.viewModel =
                        new LineInfoViewModel(this.dashboardStore, analyticsHandler, rootCoordinator);
            }
            return (T) this.viewModel;
        }

        throw new IllegalStateException("modelClass is not assignable from");
    }
}
