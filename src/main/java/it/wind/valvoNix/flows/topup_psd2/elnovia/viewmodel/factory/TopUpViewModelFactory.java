/*
 * Builds the top-up view models for a ViewModelProvider and hands each one the same four managers
 * given to the constructor. Each of the four supported classes is built on its first request and
 * kept in a field, so later requests for that class from this factory return the same instance.
 * Any other class gets an IllegalStateException.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel.ArchiveTopUpViewModel;
import it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel.NewCreditCardEmailRequestViewModel;
import it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel.SingleTopUpViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

public class TopUpViewModelFactory implements ViewModelProvider.Factory {

    private ArchiveTopUpViewModel mArchiveTopUpViewModel;

    private ElmeLinViewModel mElmeLinViewModel;

    private ValvoNixManager mWindManager;

    private AndroidManager mAndroidManager;

    private NewCreditCardEmailRequestViewModel mNewCreditCardEmailRequestViewModel;

    private RootCoordinator mRootCoordinator;

    private AnalyticsManager mAnalyticsManager;

    private SingleTopUpViewModel mSingleTopUpViewModel;

    /**
     * The dependencies are only stored here, and no view model is built until create asks for one.
     */
    public TopUpViewModelFactory(@NonNull ValvoNixManager valvoNixManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = valvoNixManager;
        mAndroidManager = androidManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true when the requested class is this view model class or one of its
        // supertypes. A request for a shared supertype is therefore served by the first branch
        // that matches, checked in this order: SingleTopUpViewModel first.
        if (modelClass.isAssignableFrom(SingleTopUpViewModel.class)) {
            // The null check means the view model is built once and then reused by every later
            // call on this factory.
            if (mSingleTopUpViewModel == null) {
                mSingleTopUpViewModel = new SingleTopUpViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            }
            //noinspection unchecked
            return (T) mSingleTopUpViewModel;
        } else if (modelClass.isAssignableFrom(ElmeLinViewModel.class)) {
            if (mElmeLinViewModel == null) {
                mElmeLinViewModel = new ElmeLinViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            }
            //noinspection unchecked
            return (T) mElmeLinViewModel;
        } else if (modelClass.isAssignableFrom(ArchiveTopUpViewModel.class)) {
            if (mArchiveTopUpViewModel == null) {
                mArchiveTopUpViewModel = new ArchiveTopUpViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            }
            //noinspection unchecked
            return (T) mArchiveTopUpViewModel;
        } else if (modelClass.isAssignableFrom(NewCreditCardEmailRequestViewModel.class)) {
            if (mNewCreditCardEmailRequestViewModel == null) {
                mNewCreditCardEmailRequestViewModel = new NewCreditCardEmailRequestViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            }
            //noinspection unchecked
            return (T) mNewCreditCardEmailRequestViewModel;
        }
        // Reached only when the requested class matches none of the four view models above.
        throw new IllegalStateException("modelClass is not assignable from");
    }
}
