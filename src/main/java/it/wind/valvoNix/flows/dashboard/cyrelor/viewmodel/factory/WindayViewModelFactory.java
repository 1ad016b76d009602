/*
 * View-model factory that hands out a single WindayViewModel per factory instance. The first
 * matching create call builds the view model from the three injected dependencies, and every later
 * call returns that same cached object. Any other requested class makes create throw
 * IllegalStateException.
 */
package it.wind.valvoNix.flows.dashboard.cyrelor.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.cyrelor.viewmodel.WindayViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class WindayViewModelFactory implements ViewModelProvider.Factory {

    private ValvoNixManager mWindManager;
    private WindayViewModel mViewModel;
    private AnalyticsManager mAnalyticsManager;
    private RootCoordinator mRootCoordinator;

    @Inject
    public WindayViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        this.mWindManager = windManager;
        this.mRootCoordinator = rootCoordinator;
        this.mAnalyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Passes for WindayViewModel itself or any of its supertypes, ViewModel included, so all
        // of these receive the same instance.
        if (modelClass.isAssignableFrom(WindayViewModel.class)) {
            if (mViewModel == null) {
                mViewModel = new WindayViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
            }
            return (T) mViewModel;
        }
        throw new IllegalStateException("modelClass is not assignable from");
    }
}
