/*
 * Dagger module whose single provider method builds a PaymentViewModelFactory from four injected
 * dependencies and marks the binding with ValmeNexScope, so a component of that scope hands out
 * one shared instance.
 */
package valmenex.di;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.androidmanager.AndroidManager;
import analytics2.AnalyticsHandler;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.payment3.PaymentViewModelFactory;

@Module
public class ValmeNexModule {

    @Provides
    @ValmeNexScope
    public PaymentViewModelFactory provideValmeNexCoordinator(
            @NonNull final DashboardStore windManager,
            @NonNull final AndroidManager androidManager,
            @NonNull final AnalyticsHandler analyticsManager,
            @NonNull final RootCoordinator rootCoordinator
    ) {
        // The arguments go to the constructor in the order store, Android manager, analytics, root
        // coordinator.
        return new PaymentViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
    }

}
