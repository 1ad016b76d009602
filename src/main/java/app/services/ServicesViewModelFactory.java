package app.services;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import myticket.MyTicketViewModel;

/**
 * The my-ticket screens' view model factory (the my-ticket module provides it to the city list and
 * ticket detail screens): one MyTicketViewModel a factory, built from the store, the Android
 * manager, analytics and the root coordinator.
 */
public class ServicesViewModelFactory implements ViewModelProvider.Factory {

    private final DashboardStore windManager;
    private final AndroidManager androidManager;
    private final AnalyticsHandler analyticsManager;
    private final RootCoordinator rootCoordinator;
    private MyTicketViewModel myTicketViewModel;

    public ServicesViewModelFactory(@NonNull DashboardStore windManager, @NonNull AndroidManager androidManager,
                                    @NonNull AnalyticsHandler analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        this.windManager = windManager;
        this.androidManager = androidManager;
        this.analyticsManager = analyticsManager;
        this.rootCoordinator = rootCoordinator;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (!modelClass.isAssignableFrom(MyTicketViewModel.class)) {
            throw new IllegalStateException("modelClass is not assignable from");
        }
        if (myTicketViewModel == null) {
            myTicketViewModel = new MyTicketViewModel(windManager, androidManager, analyticsManager, rootCoordinator);
        }
        return (T) myTicketViewModel;
    }
}
