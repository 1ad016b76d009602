package it.wind.valvoNix.flows.topup.elnovia.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class TopUpModule {

    /**
     * Scoped to ElnoViaScope, so a component built with this module creates the factory once and
     * reuses it for every fragment it injects.
     */
    @Provides
    @ElnoViaScope
    TopUpViewModelFactory provideTopUpViewModelFactory(
            @NonNull ValvoNixManager valvoNixManager,
            @NonNull AndroidManager androidManager,
            @NonNull AnalyticsManager analyticsManager,
            @NonNull RootCoordinator rootCoordinator) {
        return new TopUpViewModelFactory(valvoNixManager, androidManager, analyticsManager, rootCoordinator);
    }


}
