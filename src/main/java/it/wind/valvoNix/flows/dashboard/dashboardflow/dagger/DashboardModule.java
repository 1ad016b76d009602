/*
 * Dagger module that supplies the dashboard flow's DashboardViewModelFactory, built from four
 * manager objects that Dagger passes into the provider method.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class DashboardModule {


    /**
     * Because this binding is in DashboardFlowScope, one component instance keeps the first
     * factory it creates and reuses it. A null return is rejected at runtime by the matching
     * factory class.
     */
    @DashboardFlowScope
    @Provides
    DashboardViewModelFactory provideDashboardViewModelFactory(@NonNull ValvoNixManager windManager,
                                                               @NonNull AnalyticsManager analyticsManager,
                                                               @NonNull RootCoordinator rootCoordinator,
                                                               @NonNull AndroidManager androidManager) {
        return new DashboardViewModelFactory(windManager, analyticsManager, rootCoordinator, androidManager);
    }
}
