/*
 * Dagger module that supplies the WizardLoggedViewModelFactory by requesting ValvoNixManager,
 * RootCoordinator and AnalyticsManager from the graph and passing them straight to the factory's
 * constructor. The module holds no state, so its no-argument constructor is all a builder needs.
 */
package it.wind.valvoNix.flows.settings.wizardLoggedFlow.dagger;

import dagger.Module;
import dagger.Provides;

import androidx.annotation.NonNull;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.settings.wizardLoggedFlow.viewmodel.factory.WizardLoggedViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class WizardLoggedModule {

    public WizardLoggedModule() {
    }

    /**
     * Marked with WizardLoggedFlowScope, so a component carrying that scope hands out a single
     * factory for its lifetime instead of a new one per injection.
     */
    @WizardLoggedFlowScope
    @Provides
    WizardLoggedViewModelFactory provideWizardLoggedViewModelFactory(@NonNull ValvoNixManager windManager,
                                                                     @NonNull RootCoordinator rootCoordinator,
                                                                     @NonNull AnalyticsManager analyticsManager){
        return new WizardLoggedViewModelFactory(windManager, rootCoordinator, analyticsManager);
    }

}
