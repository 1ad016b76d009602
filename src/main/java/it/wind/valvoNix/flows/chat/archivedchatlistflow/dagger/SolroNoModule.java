/*
 * Dagger module that builds the flow's view-model factory from the injected manager, analytics
 * manager and root coordinator. The scope annotation makes each component instance hand out one
 * shared factory.
 */
package it.wind.valvoNix.flows.chat.archivedchatlistflow.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.viewmodel.factory.SolroNoViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class SolroNoModule {

    @Provides
    @SolroNoFlowScope
    SolroNoViewModelFactory provideSolroNoViewModelFactory(
            @NonNull ValvoNixManager windManager,
            @NonNull AnalyticsManager analyticsManager,
            @NonNull RootCoordinator rootCoordinator) {
        return new SolroNoViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
