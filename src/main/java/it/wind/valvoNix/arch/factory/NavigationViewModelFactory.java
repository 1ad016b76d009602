/*
 * ViewModel factory that hands out a single NavigationViewModel built from the injected
 * RootCoordinator. The model is created on the first accepted create call and kept in the factory,
 * so every ViewModelProvider using this factory instance gets the same object.
 */
package it.wind.valvoNix.arch.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.viewmodel.MainViewModel;

import javax.inject.Inject;

public class NavigationViewModelFactory implements ViewModelProvider.Factory {


    /**
     * Stays null until the first accepted create call, and nothing resets it afterwards.
     */
    private NavigationViewModel mViewModel;
    private RootCoordinator mRootCoordinator;

    @Inject
    public NavigationViewModelFactory(RootCoordinator rootCoordinator) {
        mRootCoordinator = rootCoordinator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Only classes assignable from NavigationViewModel are served. The same cached instance is
        // returned on every later call.
        if (modelClass.isAssignableFrom(NavigationViewModel.class)) {
            if (mViewModel == null) {
                mViewModel = new NavigationViewModel(mRootCoordinator);
            }
            // The unchecked cast holds because modelClass is NavigationViewModel or one of its
            // supertypes; asking for ViewModel.class also passes the check and returns this model.
            return (T) mViewModel;
        }
        throw new IllegalStateException("modelClass is not assignable from");
    }

}
