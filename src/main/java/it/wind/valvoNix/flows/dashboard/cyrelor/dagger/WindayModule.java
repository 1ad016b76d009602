/*
 * Dagger module that supplies the Winday view-model factory from the app manager, analytics
 * manager and root coordinator that the graph provides.
 */
package it.wind.valvoNix.flows.dashboard.cyrelor.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.cyrelor.viewmodel.factory.WindayViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class WindayModule {

    /**
     * CyreLorScope makes one component instance reuse a single factory instead of building a new
     * one for each injection.
     */
    @CyreLorScope
    @Provides
    WindayViewModelFactory provideWindayViewModelFactory(
            @NonNull ValvoNixManager windManager,
            @NonNull AnalyticsManager analyticsManager,
            @NonNull RootCoordinator rootCoordinator) {
        return new WindayViewModelFactory(windManager, analyticsManager, rootCoordinator);

    }

}
