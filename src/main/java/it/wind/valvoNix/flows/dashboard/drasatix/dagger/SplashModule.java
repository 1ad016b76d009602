/*
 * Supplies the SplashViewModelFactory that the splash screens share, built from the root
 * coordinator, analytics and the app manager.
 */
package it.wind.valvoNix.flows.dashboard.drasatix.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.drasatix.viewmodel.factory.SplashViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class SplashModule {
    /**
     * DrasaTixScope makes a component hand the same factory to every screen it injects; the three
     * arguments are not provided by this module.
     */
    @Provides
    @DrasaTixScope
    SplashViewModelFactory provideSplashViewModelFactory(@NonNull  RootCoordinator rootCoordinator, @NonNull AnalyticsManager analyticsManager, @NonNull ValvoNixManager valvoNixManager) {
        return new SplashViewModelFactory(rootCoordinator, analyticsManager, valvoNixManager);
    }
}
