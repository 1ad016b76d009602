/*
 * Fills the root coordinator field of an ArchBaseActivity under Dagger's members-injection
 * contract. A Provider is held from construction, and each injectMembers call reads it once and
 * hands the value to the static field setter.
 */
package app.base;

import it.wind.dalvara.arch.ArchBaseActivity;

import javax.inject.Provider;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
public final class ArchBaseActivityInjector implements dagger.MembersInjector<ArchBaseActivity> {
    public final Provider<RootCoordinator> rootCoordinatorProvider;

    public ArchBaseActivityInjector(Provider<RootCoordinator> mRootCoordinatorProvider) {
        this.rootCoordinatorProvider = mRootCoordinatorProvider;
    }

    public static dagger.MembersInjector<ArchBaseActivity> create(Provider<RootCoordinator> mRootCoordinatorProvider) {
        return new ArchBaseActivityInjector(mRootCoordinatorProvider);
    }

    @Override
    public void injectMembers(ArchBaseActivity instance) {
        // A fresh get() is made on every call, so whether activities share one coordinator depends
        // on how the Provider is scoped.
        injectRootCoordinator(instance, rootCoordinatorProvider.get());
    }

    @dagger.internal.InjectedFieldSignature("it.wind.dalvara.arch.ArchBaseActivity.mRootCoordinator")
    public static void injectRootCoordinator(ArchBaseActivity instance, RootCoordinator mRootCoordinator) {
        instance.mRootCoordinator = mRootCoordinator;
    }
}
