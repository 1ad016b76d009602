/*
 * Builds the AccordsViewModel for the ViewModelProvider from four injected managers. Every
 * matching request to the same factory gets back one cached instance, and a request for any other
 * class makes create throw.
 */
package it.wind.valvoNix.flows.profile.brivatia.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.brivatia.viewmodel.AccordsViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class AccordsViewModelFactory implements ViewModelProvider.Factory {

    private ValvoNixManager mWindManager;
    /**
     * Stays null until the first matching create call. After that it is the instance every later
     * call returns, so its state outlives repeated requests to this factory.
     */
    private AccordsViewModel mViewModel;
    private AndroidManager mAndroidManager;
    private RootCoordinator mRootCoordinator;
    private AnalyticsManager mAnalyticsManager;


    @Inject
    public AccordsViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mAndroidManager = androidManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
    }


    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The test passes when modelClass is AccordsViewModel itself or one of its supertypes,
        // such as ViewModel.class, which is what makes the unchecked cast at the return hold.
        if (modelClass.isAssignableFrom(AccordsViewModel.class)) {
            // The same view model instance is reused across calls
            if (mViewModel == null) {
                mViewModel = new AccordsViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            }

            return (T) mViewModel;
        } else {
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }
}
