package it.wind.valvoNix.flows.dashboard.interstitialflow.dagger;

import androidx.annotation.NonNull;

import e.h_2;
import e.i_2;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.interstitialflow.viewmodel.factory.InterstitialViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@h_2
public class InterstitialModule {

    /**
     * Scoped, so each component instance yields at most one InterstitialViewModelFactory.
     */
    @i_2
    @InterstitialFlowScope
    InterstitialViewModelFactory provideInterstitialViewModelFactory(@NonNull RootCoordinator rootCoordinator, @NonNull AnalyticsManager analyticsManager, @NonNull ValvoNixManager windManager) {
        // The parameters arrive in a different order from the constructor's. Keep the mapping by
        // type when editing.
        return new InterstitialViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
