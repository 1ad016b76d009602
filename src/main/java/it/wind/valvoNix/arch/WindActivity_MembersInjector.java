/*
 * Dagger members injector for WindActivity. It holds a RootCoordinator provider, and each
 * injectMembers call takes one instance from it and passes it to ArchBaseActivity_MembersInjector,
 * which sets the activity's coordinator field.
 */
package it.wind.valvoNix.arch;

import dagger.MembersInjector;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import javax.inject.Provider;

public final class WindActivity_MembersInjector implements MembersInjector<WindActivity>{

    private final Provider<RootCoordinator> mRootCoordinatorProvider;

    public WindActivity_MembersInjector(Provider<RootCoordinator> mRootCoordinatorProvider) {
        this.mRootCoordinatorProvider = mRootCoordinatorProvider;
    }

    public static MembersInjector<WindActivity> create (Provider<RootCoordinator> rootCoordinatorProvider) {
        return new WindActivity_MembersInjector(rootCoordinatorProvider);
    }

    @Override
    public void injectMembers(WindActivity instance) {
        ArchBaseActivity_MembersInjector.injectMRootCoordinator(instance, mRootCoordinatorProvider.get());
    }
}
