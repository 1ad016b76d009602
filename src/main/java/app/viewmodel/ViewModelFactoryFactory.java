/*
 * Dagger-generated provider for ViewModelFactory. It holds a provider for the root coordinator,
 * and each get resolves that provider and builds a fresh ViewModelFactory, with nothing cached
 * here.
 */
package app.viewmodel;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ViewModelFactoryFactory implements Factory<ViewModelFactory>
{
    public final Provider<RootCoordinator> rootCoordinatorProvider;

    public ViewModelFactoryFactory(Provider<RootCoordinator> rootCoordinatorProvider) {
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    public static ViewModelFactoryFactory create(Provider<RootCoordinator> rootCoordinatorProvider)
    {
        return new ViewModelFactoryFactory(rootCoordinatorProvider);
    }

    /**
     * Builds a ViewModelFactory from a coordinator that is already resolved, without going through
     * a provider.
     */
    public static ViewModelFactory newInstance(RootCoordinator rootCoordinator)
    {
        return new ViewModelFactory(rootCoordinator);
    }

    @Override
    public ViewModelFactory get() {
        // Each call returns a new factory and therefore a separate cached NavigationViewModel.
        return newInstance(rootCoordinatorProvider.get());
    }
}
