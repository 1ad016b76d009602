/*
 * Dagger module with one binding: it assembles an NbaViewModelFactory from seven dependencies that
 * other bindings in the graph must supply.
 */
package dashboard.dagger;

import analytics2.AnalyticsHandler;

import androidx.annotation.NonNull;

import app.dashboard.state.DashboardStore;
import app.nba2.NbaViewModelFactory;
import app.nba3.NbaActionInjector;
import app.nba3.NbaCtaUseCase;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;

import dagger.Module;
import dagger.Provides;

import detector.DetectorStore;

@Module
public class DashboardModule {

    /**
     * Scoped to DashboardFlowScope, so each DashboardFlowComponent builds the factory once and
     * every object it injects that asks for it shares it; the arguments go to the constructor in
     * the order they arrive.
     */
    @Provides
    @DashboardFlowScope
    public NbaViewModelFactory provideNbaViewModelFactory(
            @NonNull final DashboardStore windManager,
            @NonNull final AnalyticsHandler analyticsManager,
            @NonNull final RootCoordinator rootCoordinator,
            @NonNull final AndroidManager androidManager,
            @NonNull final DetectorStore detectorRepository,
            @NonNull final NbaActionInjector nbaReportingUseCase,
            @NonNull final NbaCtaUseCase nbaCtaUseCase
    ) {
        return new NbaViewModelFactory(windManager, analyticsManager, rootCoordinator, androidManager,
                detectorRepository, nbaReportingUseCase, nbaCtaUseCase);
    }
}
