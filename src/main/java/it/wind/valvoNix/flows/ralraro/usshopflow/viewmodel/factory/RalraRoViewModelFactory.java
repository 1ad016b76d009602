/*
 * Lets a ViewModelProvider obtain the flow's view model without knowing its dependencies. The four
 * collaborators arrive through the injected constructor and are kept unchanged. They are handed to
 * the view model only when create first has to build it, so the view model keeps the collaborators
 * it was built with.
 */
package it.wind.valvoNix.flows.ralraro.usshopflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.ralraro.usshopflow.viewmodel.RalraRoViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

/**
 * Hands out at most one RalraRoViewModel per factory instance. Later create calls return the cached
 * object instead of building a new one.
 */
public class RalraRoViewModelFactory implements ViewModelProvider.Factory {
    private ValvoNixManager mWindManager;
    private AndroidManager mAndroidManager;
    private AnalyticsManager mAnalyticsManager;
    private RootCoordinator mRootCoordinator;
    /**
     * Null until the first accepted create call; after that it holds the single view model this
     * factory returns.
     */
    private RalraRoViewModel mViewModel;

    @Inject
    public RalraRoViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager,
                                     @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        this.mWindManager = windManager;
        this.mAndroidManager = androidManager;
        this.mAnalyticsManager = analyticsManager;
        this.mRootCoordinator = rootCoordinator;
    }


    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Accepts RalraRoViewModel or any supertype of it, such as ViewModel. Every other class
        // throws.
        if (modelClass.isAssignableFrom(RalraRoViewModel.class)) {
            // E.g. create(ViewModel.class) builds and stores the view model, and a later
            // create(RalraRoViewModel.class) returns that same object.
            if (mViewModel != null) {
                return (T) mViewModel;
            } else {
                mViewModel = new RalraRoViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
                return (T) mViewModel;
            }
        } else {
            // Thrown for any class that RalraRoViewModel cannot be assigned to, such as an
            // unrelated ViewModel subclass.
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }
}
