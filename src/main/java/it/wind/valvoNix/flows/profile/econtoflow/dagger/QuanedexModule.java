package it.wind.valvoNix.flows.profile.econtoflow.dagger;

import androidx.annotation.NonNull;

import e.h_2;
import e.i_2;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.econtoflow.viewmodel.factory.QuanedexViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@h_2
public class QuanedexModule {

    /**
     * Because it is scoped, one QuanedexViewModelFactory is shared for the life of an
     * QuanedexFlowComponent. Because it is static, no module instance is needed to call it.
     */
    @QuanedexFlowScope
    @i_2
    static QuanedexViewModelFactory provideQuanedexViewModelFactory(@NonNull ValvoNixManager windManager,
                                                                @NonNull AnalyticsManager analyticsManager,
                                                                @NonNull RootCoordinator rootCoordinator) {
        return new QuanedexViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
