/*
 * Supplies the installment view model to the lifecycle ViewModelProvider. It builds the view model
 * once from the three dependencies given to the constructor and returns that same instance on
 * every later request. A request for a class unrelated to the installment view model fails with an
 * exception.
 */
package it.wind.valvoNix.flows.myline.installment.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.installment.viewmodel.InstallmentViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

public class InstallmentViewModelFactory implements ViewModelProvider.Factory {
    private InstallmentViewModel mViewModel;
    private ValvoNixManager mWindManager;
    private AnalyticsManager mAnalyticsManager;
    private RootCoordinator mRootCoordinator;

    public InstallmentViewModelFactory(@NonNull ValvoNixManager valvoNixManager,
                                       @NonNull AnalyticsManager analyticsManager,
                                       @NonNull RootCoordinator rootCoordinator) {
        mWindManager = valvoNixManager;
        mAnalyticsManager = analyticsManager;
        mRootCoordinator = rootCoordinator;
    }

    @Override
    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // This passes when modelClass is InstallmentViewModel itself or one of its supertypes,
        // such as ViewModel. Because the cached object is then always an instance of T, the cast
        // in the return is sound.
        if (!modelClass.isAssignableFrom(InstallmentViewModel.class)) {
            throw new IllegalStateException("modelClass is not assignable from");
        }

        // The first successful call builds the instance. Later calls reuse it, so every provider
        // that uses this factory shares one view model and its state.
        if (mViewModel == null) {
            mViewModel = new InstallmentViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
        }

        return (T) mViewModel;
    }

}
