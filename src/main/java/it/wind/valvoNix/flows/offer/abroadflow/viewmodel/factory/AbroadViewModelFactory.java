/*
 * Supplies AbroadViewModel to ViewModelProvider, building it from the three dependencies injected
 * into the constructor. The first create call builds the view model and caches it. Later calls on
 * the same factory return that one instance, whatever provider asks.
 */
package it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.AbroadViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class AbroadViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Set lazily by create and never cleared, so it lives as long as this factory.
     */
    private AbroadViewModel   mViewModel;
    private ValvoNixManager     mWindManager;
    private AnalyticsManager  mAnalyticsManager;
    private RootCoordinator mRootCoordinator;

    @Inject
    public AbroadViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mAnalyticsManager = analyticsManager;
        mRootCoordinator = rootCoordinator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Passes for AbroadViewModel or any supertype of it, such as ViewModel, and the cast to T
        // is unchecked. Any other class throws IllegalStateException.
        if (modelClass.isAssignableFrom(AbroadViewModel.class)) {
            if (mViewModel == null) mViewModel = new AbroadViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);

            return (T) mViewModel;
        }
        throw new IllegalStateException("modelClass is not assignable from");
    }
}
