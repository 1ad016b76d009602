/*
 * Gives the lifecycle ViewModelProvider a NavigationViewModel built from the injected root
 * coordinator. The instance is created on the first accepted create call and returned again from
 * every later call on the same factory.
 */
package app.viewmodel;

import app.main.MainViewModel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.dalvara.arch.NavigationViewModel;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import javax.inject.Inject;

public class ViewModelFactory implements ViewModelProvider.Factory
{
    public RootCoordinator rootCoordinator;
    public NavigationViewModel viewModel;

    @Inject
    public ViewModelFactory(RootCoordinator rootCoordinator) {
        this.rootCoordinator = rootCoordinator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass)
    {
        // Accepts NavigationViewModel or any of its supertypes; any other class throws
        // IllegalStateException.
        if (modelClass.isAssignableFrom(NavigationViewModel.class)) {
            // The instance is cached in the field, so one factory never builds a second
            // NavigationViewModel.
            if (viewModel == null)
                viewModel = new NavigationViewModel(rootCoordinator);
            // The cast holds because modelClass is NavigationViewModel or one of its supertypes.
            return (T) viewModel;
        }
        throw new IllegalStateException("modelClass is not assignable from");
    }
}
