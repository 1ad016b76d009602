package it.wind.valvoNix.flows.landing.dagger;

import androidx.annotation.NonNull;

import e.h_2;
import e.i_2;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.landing.viewmodel.factory.LandingViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@h_2
public class LandingModule {

    /**
     * Marked with LandingDataFlowScope, so one component instance hands out the same factory for
     * every request.
     */
    @i_2
    @LandingDataFlowScope
    static LandingViewModelFactory provideLandingViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        return new LandingViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
