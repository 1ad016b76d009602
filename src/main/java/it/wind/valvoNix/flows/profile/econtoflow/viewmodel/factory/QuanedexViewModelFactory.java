package it.wind.valvoNix.flows.profile.econtoflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.econtoflow.viewmodel.QuanedexViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

/**
 * Hands out one QuanedexViewModel per factory instance, built lazily on the first matching request.
 */
public class QuanedexViewModelFactory implements ViewModelProvider.Factory{

    private ValvoNixManager mWindManager;
    private RootCoordinator mRootCoordinator;
    private AnalyticsManager mAnalyticsManager;

    private QuanedexViewModel mViewModel;

    @Inject
    public QuanedexViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Passes when modelClass is QuanedexViewModel or one of its supertypes, so a request for
        // plain ViewModel also gets it.
        if (modelClass.isAssignableFrom(QuanedexViewModel.class)) {
            // Later calls return the cached instance, so every caller of this factory shares the
            // same view model.
            if (mViewModel == null) {
                mViewModel = new QuanedexViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
            }
            return (T)mViewModel;
        } else {
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }

}
