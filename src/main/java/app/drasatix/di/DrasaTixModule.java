/*
 * Dagger module that builds a ProfileViewModelFactory from a RootCoordinator, an AnalyticsHandler
 * and a DashboardStore, all taken from the graph, with one instance per DrasaTixScope component.
 */
package app.drasatix.di;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import app.dashboard.state.DashboardStore;
import app.profile2.ProfileViewModelFactory;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import analytics2.AnalyticsHandler;

@Module
public class DrasaTixModule {

    /**
     * Because this is scoped, a component instance creates the factory once and returns that same
     * instance to every later request.
     */
    @Provides
    @DrasaTixScope
    public ProfileViewModelFactory provideCoordinator(@NonNull final RootCoordinator rootCoordinator,
                                                                   @NonNull final AnalyticsHandler analyticsManager,
                                                                   @NonNull final DashboardStore windManager) {
        return new ProfileViewModelFactory(rootCoordinator, analyticsManager, windManager);
    }

}
