/*
 * Provides the view model factory used by the abroad screens, built from the manager, analytics
 * and root coordinator bindings.
 */
package it.wind.valvoNix.flows.offer.abroadflow.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory.AbroadViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class AbroadModule {

    /**
     * The AbroadFlowScope annotation makes Dagger build this factory once per component instance
     * and reuse it for every fragment that component injects.
     */
    @Provides
    @AbroadFlowScope
    AbroadViewModelFactory provideAbroadViewModelFactory(@NonNull ValvoNixManager windManager,
                                                       @NonNull AnalyticsManager analyticsManager,
                                                       @NonNull RootCoordinator rootCoordinator) {
        return new AbroadViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }


}
