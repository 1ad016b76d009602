/*
 * Supplies the MyTicketViewModelFactory for the MyTicket flow, built from the wind, android and
 * analytics managers and the root coordinator. Because the provider method carries
 * MyTicketFlowScope, one component instance hands the same factory to every fragment it injects. A
 * new component creates a new factory.
 */
package it.wind.valvoNix.flows.myticket.myticketflow.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myticket.myticketflow.viewmodel.factory.MyTicketViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

/**
 * <p>
 * Dagger module for MyTicket flow
 * </p>
 */
@Module
public class MyTicketModule {

    @Provides
    @MyTicketFlowScope
    MyTicketViewModelFactory provideMyTicketViewModelFactory(@NonNull ValvoNixManager windManager,
                                                             @NonNull AndroidManager androidManager,
                                                             @NonNull AnalyticsManager analyticsManager,
                                                             @NonNull RootCoordinator rootCoordinator) {
        return new MyTicketViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
    }

}
