/*
 * Dagger module with one scoped binding: a WindViewModelFactory built from the dashboard store,
 * the analytics handler and the root coordinator.
 */
package profile.flow.di;

import androidx.annotation.NonNull;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import app.wind.factory.WindViewModelFactory;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import dagger.Module;
import dagger.Provides;

@Module
public class ProfileFlowModule {

    @Provides
    @ProfileFlowScope
    public static WindViewModelFactory provideProfileFlow(@NonNull final DashboardStore windManager,
                                                          @NonNull final AnalyticsHandler analyticsManager,
                                                          @NonNull final RootCoordinator rootCoordinator) {
        return new WindViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
