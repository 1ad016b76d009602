/*
 * Builds the payment-data view model from the injected dashboard store, analytics handler and root
 * coordinator, and hands back one cached instance per factory.
 */
package app.viewmodel3;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.state.DashboardStore;
import analytics2.AnalyticsHandler;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import paymentdata2.PaymentDataViewModel;

import javax.inject.Inject;

public class TopUpViewModelFactory implements ViewModelProvider.Factory {
    public DashboardStore windManager;
    public AnalyticsHandler analyticsManager;
    public RootCoordinator rootCoordinator;
    /**
     * Created on the first matching create call and reused on later calls.
     */
    public PaymentDataViewModel viewModel;

    @Inject
    public TopUpViewModelFactory(@NonNull final DashboardStore windManager, @NonNull final AnalyticsHandler analyticsManager, @NonNull final RootCoordinator rootCoordinator) {
        this.windManager = windManager;
        this.rootCoordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes of PaymentDataViewModel, ViewModel itself
        // included. Every accepted request gets the same cached instance, and any other class
        // throws IllegalStateException.
        if (modelClass.isAssignableFrom(PaymentDataViewModel.class)) {
            if (viewModel == null) {
                viewModel = new PaymentDataViewModel(windManager, analyticsManager, rootCoordinator);
            }

            return (T)viewModel;
        } else {
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }
}
