package solrono.dagger;

import androidx.annotation.NonNull;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import factory.ArchivedChatListViewModelFactory;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.dagger.SolroNoFlowScope;

import dagger.Module;
import dagger.Provides;

@Module
public class SolroNoModule {

    /**
     * Scoped, so every injection from one component instance receives the same view-model factory rather
     * than a new one.
     */
    @SolroNoFlowScope
    @Provides
    public ArchivedChatListViewModelFactory provideSolroNo(@NonNull final DashboardStore windManager, @NonNull final AnalyticsHandler analyticsManager, @NonNull final RootCoordinator rootCoordinator) {
        return new ArchivedChatListViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }

}
