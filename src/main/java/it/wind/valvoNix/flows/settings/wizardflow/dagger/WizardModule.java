/*
 * Module binding WizardViewModelFactory for the wizard flow from the manager and analytics objects
 * supplied by the graph.
 */
package it.wind.valvoNix.flows.settings.wizardflow.dagger;

import dagger.Module;
import dagger.Provides;

import androidx.annotation.NonNull;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.flows.settings.wizardflow.viewmodel.factory.WizardViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class WizardModule {
    /**
     * Scoped to WizardFlowScope, so one component instance hands out the same factory on every
     * injection instead of building a new one.
     */
    @WizardFlowScope
    @Provides
    WizardViewModelFactory provideWizardViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager) {
        return new WizardViewModelFactory(windManager, analyticsManager);
    }
}
