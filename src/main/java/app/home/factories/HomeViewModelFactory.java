package app.home.factories;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import quanedex.QuanedexViewModel;

import javax.inject.Inject;

/**
 * Supplies only QuanedexViewModel. Any class that QuanedexViewModel cannot be assigned to makes create
 * throw IllegalStateException.
 */
public class HomeViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {
    
    public DashboardStore windManager;
    public RootCoordinator rootCoordinator;
    public AnalyticsHandler analyticsManager;
    public QuanedexViewModel viewModel;
    
    @Inject
    public HomeViewModelFactory(
        @NonNull DashboardStore windManager,
        @NonNull AnalyticsHandler analyticsManager,
        @NonNull RootCoordinator rootCoordinator) {
        this.windManager = windManager;
        this.rootCoordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
    }
    
    @Override
    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(QuanedexViewModel.class)) {
            // The view model is built once and cached. Every later create call on this factory
            // instance returns that same object, even for a different ViewModelProvider owner.
            if (this.viewModel == null) {
                this.viewModel = new QuanedexViewModel(
                    this.windManager,
                    this.analyticsManager,
                    this.rootCoordinator);
            }
            
            // This unchecked cast holds because the isAssignableFrom test above limits T to
            // QuanedexViewModel or one of its supertypes.
            return (T) this.viewModel;
        }
        
        throw new IllegalStateException("modelClass is not assignable from");
    }
}
