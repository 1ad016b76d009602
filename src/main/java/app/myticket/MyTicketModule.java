/*
 * Dagger module with one provider that builds a ServicesViewModelFactory from the dashboard store,
 * Android manager, analytics handler and root coordinator. Because the method carries
 * MyTicketScope, a component of that scope keeps one instance for its lifetime.
 */
package app.myticket;

import androidx.annotation.NonNull;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.services.ServicesViewModelFactory;
import it.wind.valvoNix.androidmanager.AndroidManager;

import dagger.Module;
import dagger.Provides;

@Module
public class MyTicketModule {

    @MyTicketScope
    @Provides
    public ServicesViewModelFactory provideMyTicketCoordinator(@NonNull DashboardStore windManager,
                                                               @NonNull AndroidManager androidManager,
                                                               @NonNull AnalyticsHandler analyticsManager,
                                                               @NonNull RootCoordinator rootCoordinator){
        // Arguments follow the ServicesViewModelFactory constructor order; the parameter named
        // windManager is the DashboardStore.
        return new ServicesViewModelFactory(windManager,androidManager,analyticsManager,rootCoordinator);
    }
}
