/*
 * Builds the view models for the offer screens from four managers received at construction. create
 * chooses by the requested class: OffersViewModel or TiedViewModel is built on its first request
 * and kept in a field, so every later request to the same factory object returns that same
 * instance. Any other class throws.
 */
package it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.TiedViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class OffersViewModelFactory implements ViewModelProvider.Factory {

    private ValvoNixManager mWindManager;

    private AndroidManager mAndroidManager;

    private AnalyticsManager mAnalyticsManager;

    /**
     * Null until create is first asked for an OffersViewModel, and the same for the TiedViewModel
     * field below.
     */
    private OffersViewModel mOffersViewModel;

    private TiedViewModel mTiedVieModel;


    private RootCoordinator mRootCoordinator;

    @Inject
    public OffersViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mAndroidManager = androidManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        // isAssignableFrom also matches supertypes, so asking for ViewModel.class lands here and
        // returns the OffersViewModel.
        if (modelClass.isAssignableFrom(OffersViewModel.class)) {

            // view models are created once and shared by every caller of this factory
            if (mOffersViewModel == null) {

                mOffersViewModel = new OffersViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            }
            // The cast is unchecked; it matches T because this branch runs only when T is
            // OffersViewModel or a supertype of it.
            return (T) mOffersViewModel;

        } else if (modelClass.isAssignableFrom(TiedViewModel.class)) {

            // Same lazy build-once rule as the branch above, with its own cache field.
            if (mTiedVieModel == null) {

                mTiedVieModel = new TiedViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            }
            return (T) mTiedVieModel;

        } else {

            // Reached for any class neither branch matches, such as another ViewModel subclass.
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }
}
