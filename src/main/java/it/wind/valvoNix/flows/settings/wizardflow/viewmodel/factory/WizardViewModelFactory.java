/*
 * Builds the WizardViewModel for ViewModelProvider and keeps it, so every create call on one
 * factory instance returns the same view model, even when different providers use that factory.
 */
package it.wind.valvoNix.flows.settings.wizardflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.flows.settings.wizardflow.viewmodel.WizardViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class WizardViewModelFactory implements ViewModelProvider.Factory {

    private ValvoNixManager mWindManager;
    private AnalyticsManager mAnalyticsManager;
    /**
     * Null until the first successful create, then reused by every later call.
     */
    private WizardViewModel mViewModel;

    @Inject
    public WizardViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager
            analyticsManager) {
        this.mWindManager = windManager;
        this.mAnalyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Passes for WizardViewModel and for any of its supertypes, so create(ViewModel.class)
        // also yields the cached WizardViewModel; any other class ends in IllegalStateException.
        if (modelClass.isAssignableFrom(WizardViewModel.class)) {
            if(mViewModel == null) mViewModel = new WizardViewModel(mWindManager, mAnalyticsManager);
            return (T) mViewModel;
        }
        throw new IllegalStateException("modelClass is not assignable from");
    }
}
