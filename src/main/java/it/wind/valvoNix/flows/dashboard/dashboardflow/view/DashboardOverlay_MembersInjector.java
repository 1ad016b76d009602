/*
 * Sets DashboardOverlay's mViewModelFactory. Each injectMembers call takes a fresh value from the
 * Provider and hands it to the static method, which writes the field directly, so the field must
 * be visible from this package.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

public final class DashboardOverlay_MembersInjector implements MembersInjector<DashboardOverlay> {
    private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

    public DashboardOverlay_MembersInjector(Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<DashboardOverlay> create(Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
        return new DashboardOverlay_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(DashboardOverlay instance) {
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    /**
     * Can be called without a Provider. The argument is stored as is, with no null check.
     */
    public static void injectMViewModelFactory(DashboardOverlay instance,
                                               DashboardViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
