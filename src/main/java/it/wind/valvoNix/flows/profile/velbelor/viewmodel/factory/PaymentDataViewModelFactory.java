/*
 * Creates the payment-data view model for ViewModelProvider from three injected dependencies. It
 * builds the model on the first request and returns that same instance on each later request to
 * this factory. A class that PaymentDataViewModel cannot be assigned to is rejected with an
 * IllegalStateException.
 */
package it.wind.valvoNix.flows.profile.velbelor.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.velbelor.viewmodel.PaymentDataViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class PaymentDataViewModelFactory implements ViewModelProvider.Factory {
    private PaymentDataViewModel mViewModel;
    private ValvoNixManager mWindManager;
    private AnalyticsManager mAnalyticsManager;
    private RootCoordinator mRootCoordinator;

    @Inject
    public PaymentDataViewModelFactory(@NonNull ValvoNixManager windManager,
                                       @NonNull AnalyticsManager analyticsManager,
                                       @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Passes for PaymentDataViewModel itself or any of its supertypes, such as ViewModel. A
        // request for a subclass fails.
        if (modelClass.isAssignableFrom(PaymentDataViewModel.class)) {
            // Cached per factory, so every create call on this factory gets the same view model
            // and the address edited in it.
            if (mViewModel == null)
                mViewModel = new PaymentDataViewModel(
                        mWindManager,
                        mAnalyticsManager,
                        mRootCoordinator);
            // The unchecked cast holds because the check above guarantees that T is a supertype of
            // PaymentDataViewModel.
            return (T) mViewModel;
        } else {
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }
}
