package solrono.dagger;

import androidx.annotation.NonNull;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import solrono.viewmodel.SolroNoViewModel;

import dagger.Module;
import dagger.Provides;

@Module
public class SolroNoModule {

    /**
     * Scoped, so every injection from one component instance receives the same view model rather
     * than a new one.
     */
    @SolroNoFlowScope
    @Provides
    public SolroNoViewModel provideSolroNo(@NonNull final DashboardStore windManager, @NonNull final AnalyticsHandler analyticsManager, @NonNull final RootCoordinator rootCoordinator) {
        return new SolroNoViewModel(windManager, analyticsManager, rootCoordinator);
    }

}
