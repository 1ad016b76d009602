/*
 * ViewModelProvider factory for the flow that builds one view model from the app manager,
 * analytics manager and root coordinator. It hands that same object back on every later request.
 */
package it.wind.valvoNix.flows.tracking.landlinetrackingflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.viewmodel.DradaRexViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class DradaRexViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Created on the first accepted create call and kept for the factory's lifetime.
     */
    private DradaRexViewModel mViewModel;
    private ValvoNixManager mWindManager;
    private RootCoordinator mRootCoordinator;
    private AnalyticsManager mAnalyticsManager;

    @Inject
    public DradaRexViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        // Accepts DradaRexViewModel or any supertype of it, including ViewModel itself.
        if (modelClass.isAssignableFrom(DradaRexViewModel.class)) {
            // Because creation is lazy, every accepted request after the first returns the
            // identical instance, even when different owners make the request.
            if (mViewModel == null) {
                mViewModel = new DradaRexViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
            }

            // Unchecked cast; it holds because the check above admits only DradaRexViewModel or
            // its supertypes.
            return (T) mViewModel;
        }

        throw new IllegalStateException("modelClass is not assignable from");
    }
}
