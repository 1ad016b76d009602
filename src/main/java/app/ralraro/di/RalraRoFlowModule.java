/*
 * Dagger module supplying the flow's ManagerViewModelFactory, built from four collaborators taken
 * from the graph.
 */
package app.ralraro.di;

import androidx.annotation.NonNull;

import analytics2.AnalyticsHandler;
import dagger.Module;
import dagger.Provides;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.dashboard.di.ManagerViewModelFactory;

@Module
public class RalraRoFlowModule {

    @Provides
    @FlowScope
    public ManagerViewModelFactory provideFlowManager(@NonNull DashboardStore windManager,
                                                      @NonNull AndroidManager androidManager,
                                                      @NonNull AnalyticsHandler analyticsManager,
                                                      @NonNull RootCoordinator rootCoordinator) {
        return new ManagerViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
    }
}
