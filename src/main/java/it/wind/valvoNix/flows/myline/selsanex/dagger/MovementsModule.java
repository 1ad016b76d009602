/*
 * Dagger module that builds the MovementsViewModelFactory from four app-level managers, passing
 * them through unchanged.
 */
package it.wind.valvoNix.flows.myline.selsanex.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class MovementsModule {

    /**
     * The scope annotation makes a component keep the first factory it builds and hand back that
     * same one on later requests, instead of creating one per injection.
     */
    @SelsaNexScope
    @Provides
    MovementsViewModelFactory provideMovementsViewModelFactory(@NonNull ValvoNixManager windManager,
                                                               @NonNull AndroidManager androidManager,
                                                               @NonNull AnalyticsManager analyticsManager,
                                                               @NonNull RootCoordinator rootCoordinator) {
        return new MovementsViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
    }
}
