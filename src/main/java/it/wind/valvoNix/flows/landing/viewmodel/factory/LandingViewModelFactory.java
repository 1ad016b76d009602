/*
 * Creates the landing screen's view model from three injected collaborators and keeps the first
 * instance it builds, so later create calls on the same factory return that same object. Any
 * requested class that LandingViewModel cannot be assigned to ends in an IllegalStateException.
 */
package it.wind.valvoNix.flows.landing.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.landing.viewmodel.LandingViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class LandingViewModelFactory implements ViewModelProvider.Factory {


    /**
     * Null until the first accepted create call, then reused for every later call on this factory.
     */
    private LandingViewModel mViewModel;
    private ValvoNixManager mWindManager;
    private RootCoordinator mRootCoordinator;
    private AnalyticsManager mAnalyticsManager;

    @Inject
    public LandingViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        this.mWindManager = windManager;
        this.mRootCoordinator = rootCoordinator;
        this.mAnalyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // True for LandingViewModel itself or any of its supertypes, for example ViewModel.class,
        // and false for unrelated or sibling view-model classes.
        if (modelClass.isAssignableFrom(LandingViewModel.class)) {
            if (mViewModel == null) {
                mViewModel = new LandingViewModel(mWindManager,mAnalyticsManager,mRootCoordinator);
            }
            // The cast is unchecked, which holds because modelClass is LandingViewModel or one of
            // its supertypes.
            return (T) mViewModel;
        }
        throw new IllegalStateException("modelClass is not assignable from");
    }
}
