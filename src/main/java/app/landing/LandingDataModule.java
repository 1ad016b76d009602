/*
 * Dagger module that binds the landing flow's ViewModelFactory. It builds that factory from the
 * dashboard store, analytics handler, root coordinator and the two NBA use cases, scoped so one
 * component reuses one factory.
 */
package app.landing;

import androidx.annotation.NonNull;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.nba3.NbaActionInjector;
import app.nba3.NbaCtaUseCase;

import analytics2.AnalyticsHandler;

import dagger.Module;
import dagger.Provides;

import viewmodel.factory.ViewModelFactory;

@Module
public class LandingDataModule {
    /**
     * Static, so Dagger can call it without a module instance; LandingDataPresenterFactory invokes
     * it directly through the class name.
     */
    @Provides
    @LandingDataFlowScope
    public static ViewModelFactory provideViewModelFactory(@NonNull final DashboardStore windManager, @NonNull final AnalyticsHandler analyticsManager, @NonNull final RootCoordinator rootCoordinator, @NonNull final NbaActionInjector nbaReportingUseCase, @NonNull final NbaCtaUseCase nbaCtaUseCase) {
        return new ViewModelFactory(windManager, analyticsManager, rootCoordinator, nbaReportingUseCase, nbaCtaUseCase);
    }
}
