package it.wind.valvoNix.flows.dashboard.dashboardflow.dagger;

import androidx.annotation.NonNull;

import e.h_2;
import e.i_2;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@h_2
public class DashboardModule {


    /**
     * Scoped, so one DashboardViewModelFactory is reused by every screen injected within the same
     * scope instance instead of a new one per injection.
     */
    @DashboardFlowScope
    @i_2
    DashboardViewModelFactory provideDashboardViewModelFactory(@NonNull ValvoNixManager windManager,
                                                               @NonNull AnalyticsManager analyticsManager,
                                                               @NonNull RootCoordinator rootCoordinator,
                                                               @NonNull AndroidManager androidManager) {
        return new DashboardViewModelFactory(windManager, analyticsManager, rootCoordinator, androidManager);
    }
}
