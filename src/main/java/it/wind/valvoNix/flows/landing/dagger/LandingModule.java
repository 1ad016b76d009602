/*
 * Dagger module that supplies the landing LandingViewModelFactory from the shared manager, the
 * analytics manager and the root coordinator.
 */
package it.wind.valvoNix.flows.landing.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.landing.viewmodel.factory.LandingViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class LandingModule {

    /**
     * Under LandingDataFlowScope, one component instance reuses a single factory across
     * injections.
     */
    @Provides
    @LandingDataFlowScope
    static LandingViewModelFactory provideLandingViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        return new LandingViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
