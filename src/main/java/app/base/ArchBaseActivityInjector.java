package app.base;

import it.wind.dalvara.arch.ArchBaseActivity;

import javax.inject.Provider;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

@dagger.internal.e_2
@dagger.internal.r_2
public final class ArchBaseActivityInjector implements e4.g_2<ArchBaseActivity> {
    public final Provider<RootCoordinator> rootCoordinatorProvider;

    public ArchBaseActivityInjector(Provider<RootCoordinator> mRootCoordinatorProvider) {
        this.rootCoordinatorProvider = mRootCoordinatorProvider;
    }

    public static e4.g_2<ArchBaseActivity> create(Provider<RootCoordinator> mRootCoordinatorProvider) {
        return new ArchBaseActivityInjector(mRootCoordinatorProvider);
    }

    @Override
    public void injectMembers(ArchBaseActivity instance) {
        injectRootCoordinator(instance, rootCoordinatorProvider.get());
    }

    @dagger.internal.InjectedFieldSignature("it.wind.dalvara.arch.ArchBaseActivity.mRootCoordinator")
    public static void injectRootCoordinator(ArchBaseActivity instance, RootCoordinator mRootCoordinator) {
        instance.mRootCoordinator = mRootCoordinator;
    }
}
