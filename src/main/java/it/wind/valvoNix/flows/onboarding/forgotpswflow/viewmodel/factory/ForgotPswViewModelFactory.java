/*
 * Supplies ViewModelProvider with a ForgotPswViewModel built from the WindManager,
 * AnalyticsManager and RootCoordinator given to the injected constructor. The first create call
 * builds the view model and caches it. Later calls return that same instance, so every caller
 * using one factory instance shares a single view model.
 */
package it.wind.valvoNix.flows.onboarding.forgotpswflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.viewmodel.ForgotPswViewModel;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Inject;

public class ForgotPswViewModelFactory implements ViewModelProvider.Factory {

    //region Private members
    @NonNull
    private WindManager mWindManager;

    @NonNull
    private AnalyticsManager mAnalyticsManager;

    @NonNull
    private RootCoordinator mRootCoordinator;

    /**
     * Cached view model; null until the first create call, then reused for the life of this
     * factory.
     */
    private ForgotPswViewModel mViewModel;
    //endregion

    //region CONSTRUCTOR
    @Inject
    public ForgotPswViewModelFactory(@NonNull WindManager windManager,
                                     @NonNull AnalyticsManager analyticsManager,
                                     @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;

        mRootCoordinator = rootCoordinator;

        mAnalyticsManager = analyticsManager;
    }
    //endregion


    //region INHERITED METHODS
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        // Accepts ForgotPswViewModel or any supertype of it, so ViewModel.class passes while an
        // unrelated view model class throws.
        if (!modelClass.isAssignableFrom(ForgotPswViewModel.class)) {
            throw new IllegalStateException("modelClass is not assignable from");
        }

        if (mViewModel == null) {
            mViewModel = new ForgotPswViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
        }

        // The unchecked cast holds because the check above guarantees T is ForgotPswViewModel or
        // one of its supertypes.
        return (T) mViewModel;
    }
    //endregion
}
