/*
 * Supplies PaymentMethodsViewModel to the ViewModelProvider from four injected dependencies.
 * create rejects any requested class that PaymentMethodsViewModel cannot be assigned to. It builds
 * the view model on the first accepted call and returns that same instance on every later call to
 * this factory object.
 */
package it.wind.valvoNix.flows.profile.paymentmethodsflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.viewmodel.PaymentMethodsViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class PaymentMethodsViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    private ValvoNixManager mWindManager;

    @NonNull
    private AndroidManager mAndroidManager;

    @NonNull
    private AnalyticsManager mAnalyticsManager;

    @NonNull
    private RootCoordinator mRootCoordinator;

    /**
     * Null until the first accepted create call; after that it is reused, so all callers of one
     * factory share one view model.
     */
    private PaymentMethodsViewModel mViewModel;

    @Inject
    public PaymentMethodsViewModelFactory(@NonNull ValvoNixManager windManager,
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
        // Passes when modelClass is PaymentMethodsViewModel or one of its supertypes, such as
        // ViewModel; any other view model class throws IllegalStateException.
        if (!modelClass.isAssignableFrom(PaymentMethodsViewModel.class)) {
            throw new IllegalStateException("modelClass is not assignable from");
        }
        if (mViewModel == null) {
            mViewModel = new PaymentMethodsViewModel(
                    mWindManager,
                    mAndroidManager,
                    mAnalyticsManager,
                    mRootCoordinator
            );
        }
        // Unchecked cast, which holds because the check above guarantees T is a supertype of
        // PaymentMethodsViewModel.
        return (T) mViewModel;
    }
}
