/*
 * Provides the WindViewModelFactory for the payment methods flow, built from the dashboard store,
 * Android manager, analytics handler and root coordinator. The flow scope makes a
 * PaymentMethodsComponent reuse one factory per component instance.
 */
package app.paymentmethods2;

import androidx.annotation.NonNull;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;
import app.wind.viewmodel.WindViewModelFactory;
import analytics2.AnalyticsHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class PaymentMethodsModule {

    @Provides
    @PaymentMethodsFlowScope
    public WindViewModelFactory provideManager(
            @NonNull final DashboardStore windManager,
            @NonNull final AndroidManager androidManager,
            @NonNull final AnalyticsHandler analyticsManager,
            @NonNull final RootCoordinator rootCoordinator
    ) {
        return new WindViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
    }

}
