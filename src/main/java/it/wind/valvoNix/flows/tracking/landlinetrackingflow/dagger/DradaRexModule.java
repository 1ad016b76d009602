/*
 * Dagger module that supplies the flow's view model factory, built from the app manager, analytics
 * manager and root coordinator that the graph provides.
 */
package it.wind.valvoNix.flows.tracking.landlinetrackingflow.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.viewmodel.factory.DradaRexViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class DradaRexModule {

    /**
     * The flow scope means one component instance hands out the same factory on every request, and
     * with it the same cached view model.
     */
    @Provides
    @DradaRexDataFlowScope
    static DradaRexViewModelFactory provideLandingTrackingViewModelFactory(@NonNull ValvoNixManager windManager,
                                                                                   @NonNull AnalyticsManager analyticsManager,
                                                                                   @NonNull RootCoordinator rootCoordinator) {
        return new DradaRexViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
