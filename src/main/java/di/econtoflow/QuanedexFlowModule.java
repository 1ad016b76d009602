package di.econtoflow;

import androidx.annotation.NonNull;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;
import app.home.factories.HomeViewModelFactory;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import dagger.Module;
import dagger.Provides;

@Module
/**
 *  Provides the Flow in the QuanedexFlowScope.
 */
public class QuanedexFlowModule {

    /**
     * Builds a HomeViewModelFactory from three dependencies. Being QuanedexFlowScope-scoped, one
     * instance is shared per component.
     */
    @Provides
    @QuanedexFlowScope
    public static HomeViewModelFactory provideFlow(@NonNull DashboardStore windManager,
                                                   @NonNull AnalyticsHandler analyticsHandler,
                                                   @NonNull RootCoordinator rootCoordinator) {
        return new HomeViewModelFactory(windManager, analyticsHandler, rootCoordinator);
    }
}
