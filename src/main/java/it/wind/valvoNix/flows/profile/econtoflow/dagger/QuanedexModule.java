package it.wind.valvoNix.flows.profile.econtoflow.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.econtoflow.viewmodel.factory.QuanedexViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class QuanedexModule {

    /**
     * Because it is scoped, one QuanedexViewModelFactory is shared for the life of an
     * QuanedexFlowComponent. Because it is static, no module instance is needed to call it.
     */
    @QuanedexFlowScope
    @Provides
    static QuanedexViewModelFactory provideQuanedexViewModelFactory(@NonNull ValvoNixManager windManager,
                                                                @NonNull AnalyticsManager analyticsManager,
                                                                @NonNull RootCoordinator rootCoordinator) {
        return new QuanedexViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
