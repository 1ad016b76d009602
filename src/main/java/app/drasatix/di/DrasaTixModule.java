package app.drasatix.di;

import androidx.annotation.NonNull;

import e4.h_2;
import e4.i_2;

import app.dashboard.state.DashboardStore;
import app.profile2.ProfileViewModelFactory;
import app.root.RootCoordinator;
import analytics2.AnalyticsHandler;

@h_2
public class DrasaTixModule {

    /**
     * Builds a ProfileViewModelFactory from the three dependencies, which are passed through
     * unchanged and in the same order.
     */
    @i_2
    @DrasaTixScope
    public ProfileViewModelFactory provideCoordinator(@NonNull final RootCoordinator rootCoordinator,
                                                                   @NonNull final AnalyticsHandler analyticsManager,
                                                                   @NonNull final DashboardStore windManager) {
        return new ProfileViewModelFactory(rootCoordinator, analyticsManager, windManager);
    }

}
