/*
 * Supplies the four top-up view models to a ViewModelProvider, handing each the same manager,
 * analytics and coordinator objects received in the constructor. Each view model is built on its
 * first request and kept in a field, so later create calls on the same factory return that one
 * instance for as long as the factory lives. Requests that no branch matches end in
 * IllegalStateException.
 */
package it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.ArchiveTopUpViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.NewCreditCardEmailRequestViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.SingleTopUpViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

public class TopUpViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Dependencies shared by every view model this factory builds; stored once in the constructor
     * and never reassigned.
     */
    private ValvoNixManager mWindManager;

    private AndroidManager mAndroidManager;

    private AnalyticsManager mAnalyticsManager;

    private RootCoordinator mRootCoordinator;

    /**
     * Cached instances, null until the first matching create call; one per view model type.
     */
    private SingleTopUpViewModel mSingleTopUpViewModel;

    private ElmeLinViewModel mElmeLinViewModel;

    private ArchiveTopUpViewModel mArchiveTopUpViewModel;

    private NewCreditCardEmailRequestViewModel mNewCreditCardEmailRequestViewModel;

    public TopUpViewModelFactory(@NonNull ValvoNixManager windManager,
                                 @NonNull AndroidManager androidManager,
                                 @NonNull AnalyticsManager analyticsManager,
                                 @NonNull RootCoordinator rootCoordinator) {

        mWindManager = windManager;
        mAndroidManager = androidManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        // isAssignableFrom matches the listed class or any supertype of it, and branches are tried
        // in order, so a request for ViewModel itself gets the SingleTopUpViewModel instance.
        if (modelClass.isAssignableFrom(SingleTopUpViewModel.class)) {
            // Lazy creation: the instance is built once and reused on every later request.
            if (mSingleTopUpViewModel == null) {
                mSingleTopUpViewModel = new SingleTopUpViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            }
            return (T) mSingleTopUpViewModel;
        } else if (modelClass.isAssignableFrom(ElmeLinViewModel.class)) {
            if (mElmeLinViewModel == null) {
                mElmeLinViewModel = new ElmeLinViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            }
            return (T) mElmeLinViewModel;
        } else if (modelClass.isAssignableFrom(ArchiveTopUpViewModel.class)) {
            if (mArchiveTopUpViewModel == null) {
                mArchiveTopUpViewModel = new ArchiveTopUpViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            }
            return (T) mArchiveTopUpViewModel;
        } else if (modelClass.isAssignableFrom(NewCreditCardEmailRequestViewModel.class)) {
            if (mNewCreditCardEmailRequestViewModel == null) {
                mNewCreditCardEmailRequestViewModel = new NewCreditCardEmailRequestViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            }
            return (T) mNewCreditCardEmailRequestViewModel;
        } else {
            // Reached for any class that is not one of the four view models or a supertype of
            // them.
            throw new IllegalStateException(
                    "modelClass is not assignable from");
        }
    }
}
