/*
 * A ViewModelProvider.Factory that builds only PaymentMethodsViewModel, from four injected
 * collaborators. It returns the same instance on every later matching create call, and any other
 * requested class throws IllegalStateException.
 */
package app.wind.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import app.paymentmethods.PaymentMethodsViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;

import javax.inject.Inject;

public class WindViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Holds the one view model this factory builds. It stays null until the first matching create
     * call.
     */
    public PaymentMethodsViewModel viewModel;

    public DashboardStore windManager;
    public AndroidManager androidManager;
    public RootCoordinator rootCoordinator;
    public AnalyticsHandler analyticsManager;

    @Inject
    public WindViewModelFactory(
            @NonNull final DashboardStore windManager,
            @NonNull final AndroidManager androidManager,
            @NonNull final AnalyticsHandler analyticsManager,
            @NonNull final RootCoordinator rootCoordinator) {

        this.windManager = windManager;
        this.androidManager = androidManager;
        this.rootCoordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {

        // This matches when modelClass is PaymentMethodsViewModel or any supertype of it. For
        // example, ViewModel.class also passes and receives the payment view model.
        if(modelClass.isAssignableFrom(PaymentMethodsViewModel.class)){

            if (viewModel == null) {
                viewModel = new PaymentMethodsViewModel(windManager, androidManager, analyticsManager, rootCoordinator);
            }

            // The unchecked cast holds because the requested class is a supertype of
            // PaymentMethodsViewModel.
            return (T) viewModel;
        }
        else{
            throw new IllegalStateException("modelClass is not assignable from");
        }

    }
}
