/*
 * Supplies the wizard-logged screen's view model to the lifecycle library's ViewModelProvider,
 * building it from the three collaborators the constructor receives. create builds the model on
 * the first matching request and keeps it in a field. Later requests through the same factory get
 * that same instance, and any other class is rejected with an exception.
 */
package it.wind.valvoNix.flows.settings.wizardLoggedFlow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.settings.wizardLoggedFlow.viewmodel.WizardLoggedViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class WizardLoggedViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Null until the first matching create call, then reused for every later matching call on this
     * factory.
     */
    private WizardLoggedViewModel mViewModel;
    private ValvoNixManager mWindManager;
    private RootCoordinator mRootCoordinator;
    private AnalyticsManager mAnalyticsManager;

    @Inject
    public WizardLoggedViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull RootCoordinator rootCoordinator,
                                        @NonNull AnalyticsManager analyticsManager) {
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass)  {
        // Passes for WizardLoggedViewModel itself and also for any of its supertypes, such as
        // ViewModel.class, so a request for a supertype still returns the cached wizard-logged
        // model.
        if (modelClass.isAssignableFrom(WizardLoggedViewModel.class)) {
            if (mViewModel == null) {
                mViewModel = new WizardLoggedViewModel(mWindManager, mRootCoordinator, mAnalyticsManager);
            }
            return (T) mViewModel;
        }
        throw new IllegalStateException("modelClass is not assignable from");
    }

}
