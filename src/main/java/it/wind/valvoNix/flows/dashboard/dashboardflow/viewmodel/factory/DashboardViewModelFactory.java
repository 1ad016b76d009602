/*
 * Builds the three view models of the dashboard flow from four injected managers. Each view model
 * is built on its first request and kept in a field, so later requests for the same class get the
 * same instance for as long as this factory object lives. create tries its class checks in order
 * and returns the cached or newly built instance, cast to the requested type.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.CyviVoViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class DashboardViewModelFactory implements ViewModelProvider.Factory {

    private ValvoNixManager mWindManager;

    private AnalyticsManager mAnalyticsManager;

    private RootCoordinator mRootCoordinator;

    private AndroidManager mAndroidManager;

    /**
     * Cached view models start null and are each filled at most once, by the first create call
     * that picks their branch.
     */
    private DashboardViewModel mDashboardViewModel;

    private ElmeLinViewModel mElmeLinViewModel;

    private CyviVoViewModel mCyviVoViewModel;

    @Inject
    public DashboardViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator,
                                     @NonNull AndroidManager androidManager){
        mWindManager = windManager;
        mAnalyticsManager = analyticsManager;
        mRootCoordinator = rootCoordinator;
        mAndroidManager = androidManager;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom here matches when modelClass is DashboardViewModel itself or a
        // supertype of it, and the branches are tried in this order, so the first one that fits
        // wins.
        if(modelClass.isAssignableFrom(DashboardViewModel.class)) {
            if(mDashboardViewModel == null)
                mDashboardViewModel = new DashboardViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
            return (T)mDashboardViewModel;
        } else if(modelClass.isAssignableFrom(ElmeLinViewModel.class)) {
            // ElmeLinViewModel is the only view model here that also receives the AndroidManager;
            // the other two get only the manager, analytics and root coordinator.
            if(mElmeLinViewModel == null)
                mElmeLinViewModel = new ElmeLinViewModel(mWindManager, mAndroidManager, mAnalyticsManager,  mRootCoordinator);
            return (T)mElmeLinViewModel;
        } else if(modelClass.isAssignableFrom(CyviVoViewModel.class)) {
            if(mCyviVoViewModel == null)
                mCyviVoViewModel = new CyviVoViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
            return (T)mCyviVoViewModel;
        }
        // Any class that matches none of the three branches ends here, and nothing is cached for
        // it.
        throw new IllegalStateException("modelClass is not assignable from");
    }
}
