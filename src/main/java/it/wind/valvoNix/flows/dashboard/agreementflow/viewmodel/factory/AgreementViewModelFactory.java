/*
 * Supplies the agreement screen's view model to the lifecycle ViewModelProvider, building it from
 * three injected collaborators and caching it so each successful create call on this factory
 * returns the same instance.
 */
package it.wind.valvoNix.flows.dashboard.agreementflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.agreementflow.viewmodel.AgreementViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class AgreementViewModelFactory implements ViewModelProvider.Factory {

    private ValvoNixManager mWindManager;
    private AnalyticsManager mAnalyticsManager;
    private RootCoordinator mRootCoordinator;

    /**
     * Filled on the first matching create call and then reused, so the view model lives as long as
     * this factory object.
     */
    private AgreementViewModel mViewModel;

    @Inject
    public AgreementViewModelFactory(@NonNull ValvoNixManager windManager,
                                     @NonNull AnalyticsManager analyticsManager,
                                     @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mAnalyticsManager = analyticsManager;
        mRootCoordinator = rootCoordinator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Passes when modelClass is AgreementViewModel or any supertype of it, so asking for
        // ViewModel itself also yields the agreement view model.
        if (modelClass.isAssignableFrom(AgreementViewModel.class)) {
            if (mViewModel == null) {
                mViewModel = new AgreementViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
            }
            // Unchecked cast that holds because the check above makes T a supertype of
            // AgreementViewModel.
            return (T) mViewModel;
        } else {
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }
}
