package profile.flow.di;

import androidx.annotation.NonNull;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import app.flow.factory.FlowViewModelFactory;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import dagger.Module;
import dagger.Provides;

@Module
public class ProfileFlowModule {

    /**
     * Builds a new factory on every call; reuse within one profile flow comes from the
     * ProfileFlowScope annotation.
     */
    @Provides
    @ProfileFlowScope
    public static FlowViewModelFactory provideProfileFlow(@NonNull final DashboardStore windManager,
                                                          @NonNull final AnalyticsHandler analyticsManager,
                                                          @NonNull final RootCoordinator rootCoordinator) {
        return new FlowViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
