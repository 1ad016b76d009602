package it.wind.valvoNix.flows.myline.account.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.account.viewmodel.AccountViewModel;
import it.wind.valvoNix.flows.myline.account.viewmodel.AddContoViewModel;
import it.wind.valvoNix.flows.myline.account.viewmodel.AddCreditCardViewModel;
import it.wind.valvoNix.flows.myline.account.viewmodel.PaymentMethodsListViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

/**
 * Factory for the account ViewModels; each one is created once and then reused.
 */
public class AccountViewModelFactory
        implements ViewModelProvider.Factory {

    // Reference to the ValvoNixManager.
    private ValvoNixManager mWindManager;

    // Reference to the AndroidManager.
    private AndroidManager mAndroidManager;

    // Analytics manager.
    private AnalyticsManager mAnalyticsManager;

    // Reference to the RootCoordinator.
    private RootCoordinator mRootCoordinator;

    // Reference to the AccountViewModel.
    private AccountViewModel mViewModel;

    // Reference to the PaymentMethodsListViewModel.
    private PaymentMethodsListViewModel mPaymentMethodsListViewModel;

    // Reference to the AddCreditCardViewModel.
    private AddCreditCardViewModel mAddCreditCardViewModel;

    // Reference to the AddContoViewModel.
    private AddContoViewModel mAddContoViewModel;

    /**
     * Constructor.
     *
     * @param windManager ValvoNixManager.
     * @param androidManager AndroidManager.
     * @param analyticsManager Analytics Manager.
     * @param rootCoordinator RootCoordinator.
     */
    public AccountViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager,
                                   @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        // Every ViewModel that create() builds shares the managers and the coordinator stored
        // here. Each ViewModel is built only on its first request and then returned again for as
        // long as this factory lives, so two owners that ask the same factory get the same
        // instance.
        this.mWindManager = windManager;
        // create() tests modelClass.isAssignableFrom(X.class), which is true for X and also for
        // any supertype of X. A request for ViewModel.class therefore matches the first branch and
        // returns the AccountViewModel, so the order of the branches decides what a broad type
        // gets. A class that matches no branch gets an IllegalStateException.
        this.mAndroidManager = androidManager;
        // The unchecked cast in create() holds because a branch is taken only when the cached
        // instance is of modelClass's type.
        this.mRootCoordinator = rootCoordinator;
        this.mAnalyticsManager = analyticsManager;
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

        // Check if the AccountViewModel is assignable
        // from given class.
        if (modelClass.isAssignableFrom(AccountViewModel.class)) {

            // Check if there is no instance of
            // AccountViewModel.
            if (mViewModel == null) {

                // Create a new instance of the AccountViewModel.
                mViewModel = new AccountViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
            }

            // Return the instance of the AccountViewModel.
            return (T) mViewModel;

            // Check if the PaymentMethodsListViewModel is assignable
            // from given class.
        } else if (modelClass.isAssignableFrom(PaymentMethodsListViewModel.class)) {

            // Check if there is no instance of
            // PaymentMethodsListViewModel.
            if (mPaymentMethodsListViewModel == null) {

                // Create a new instance of the PaymentMethodsListViewModel.
                mPaymentMethodsListViewModel
                        = new PaymentMethodsListViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
            }

            // Return the instance of the PaymentMethodsListViewModel.
            return (T) mPaymentMethodsListViewModel;

            // Check if the AddCreditCardViewModel is assignable
            // from given class.
        } else if (modelClass.isAssignableFrom(AddCreditCardViewModel.class)) {

            // Check if there is no instance of
            // AddCreditCardViewModel.
            if (mAddCreditCardViewModel == null) {

                // Create a new instance of the AddCreditCardViewModel.
                mAddCreditCardViewModel = new AddCreditCardViewModel(mWindManager,
                        mAnalyticsManager, mRootCoordinator);
            }

            // Return the instance of the AddCreditCardViewModel.
            return (T) mAddCreditCardViewModel;

        } else if (modelClass.isAssignableFrom(AddContoViewModel.class)) {

            // Check if there is no instance of
            // AddContoViewModel.
            if (mAddContoViewModel == null) {

                // Create a new instance of the AddContoViewModel.
                mAddContoViewModel = new AddContoViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
            }

            // Return the instance of the AddContoViewModel.
            return (T) mAddContoViewModel;
        }

        // Throw an exception.
        throw new IllegalStateException("modelClass is not assignable from");
    }
}
