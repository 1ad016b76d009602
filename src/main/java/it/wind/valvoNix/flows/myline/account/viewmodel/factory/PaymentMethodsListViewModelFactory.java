package it.wind.valvoNix.flows.myline.account.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.account.viewmodel.PaymentMethodsListViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

/**
 * Factory for the PaymentMethodsListViewModel, created once and then reused.
 */
public class PaymentMethodsListViewModelFactory
        implements ViewModelProvider.Factory {

    // Reference to the ValvoNixManager.
    private ValvoNixManager mWindManager;

    // Analytics manager.
    private AnalyticsManager mAnalyticsManager;

    // Reference to the RootCoordinator.
    private RootCoordinator mRootCoordinator;

    // ViewModel
    private PaymentMethodsListViewModel mViewModel;

    /**
     * Constructor.
     *
     * @param windManager ValvoNixManager.
     * @param analyticsManager Analytics Manager.
     * @param rootCoordinator RootCoordinator.
     */
    public PaymentMethodsListViewModelFactory(@NonNull ValvoNixManager windManager,
                                              @NonNull AnalyticsManager analyticsManager,
                                              @NonNull RootCoordinator rootCoordinator) {
        // In create(), only PaymentMethodsListViewModel or one of its supertypes, such as
        // ViewModel, matches. Any other class throws an IllegalStateException.
        this.mWindManager = windManager;
        // The ViewModel is built on the first matching request, and the same instance is returned
        // afterwards. It is a separate instance from the one an AccountViewModelFactory caches.
        this.mAnalyticsManager = analyticsManager;
        // The unchecked cast holds because a match means the instance is of modelClass's type.
        this.mRootCoordinator = rootCoordinator;
    }

    /**
     * Creates a new instance of the given {@code Class}.
     *
     * @param modelClass The class reference.
     * @param <T> The ViewModel type.
     * @return The class instance.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        // Check if the PaymentMethodsListViewModel is assignable
        // from given class.
        if (modelClass.isAssignableFrom(PaymentMethodsListViewModel.class)) {

            // Check if there is no instance of
            // PaymentMethodsListViewModel.
            if (mViewModel == null) {

                // Create a new instance of the PaymentMethodsListViewModel.
                mViewModel = new PaymentMethodsListViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
            }

            // Return the instance of the PaymentMethodsListViewModel.
            return (T) mViewModel;
        }

        // Throw an exception.
        throw new IllegalStateException("modelClass is not assignable from");
    }
}
