package valmenex.di;

import androidx.annotation.NonNull;

import e4.h_2;
import e4.i_2;

import app.dashboard.state.DashboardStore;
import app.state2.AndroidManager;
import analytics2.AnalyticsHandler;
import app.root.RootCoordinator;
import app.payment3.PaymentViewModelFactory;

@h_2
public class ValmeNexModule {

    /**
     * Builds a PaymentViewModelFactory from the four flow dependencies. The argument order must
     * match that constructor's parameter order.
     */
    @i_2
    @ValmeNexScope
    public PaymentViewModelFactory provideValmeNexCoordinator(
            @NonNull final DashboardStore windManager,
            @NonNull final AndroidManager androidManager,
            @NonNull final AnalyticsHandler analyticsManager,
            @NonNull final RootCoordinator rootCoordinator
    ) {
        return new PaymentViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
    }

}
