/*
 * Fills DashboardFragment's mViewModelFactory from a Provider. injectMembers asks the Provider for
 * a value on every call and passes it to the static setter, which assigns the field directly, so
 * that field cannot be private.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
    private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

    public DashboardFragment_MembersInjector(Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<DashboardFragment> create(Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
        return new DashboardFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(DashboardFragment instance) {
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    /**
     * Usable without a Provider. It assigns whatever it is given, null included, with no check.
     */
    public static void injectMViewModelFactory(DashboardFragment instance, DashboardViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
