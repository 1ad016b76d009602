/*
 * Dagger module that gives the interstitial flow its InterstitialViewModelFactory, created once
 * per InterstitialFlowComponent because of the scope.
 */
package it.wind.valvoNix.flows.dashboard.interstitialflow.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.interstitialflow.viewmodel.factory.InterstitialViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class InterstitialModule {

    @Provides
    @InterstitialFlowScope
    InterstitialViewModelFactory provideInterstitialViewModelFactory(@NonNull RootCoordinator rootCoordinator, @NonNull AnalyticsManager analyticsManager, @NonNull ValvoNixManager windManager) {
        // The arguments arrive as root coordinator, analytics and manager, but the factory
        // constructor takes them as manager, analytics and root coordinator.
        return new InterstitialViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
