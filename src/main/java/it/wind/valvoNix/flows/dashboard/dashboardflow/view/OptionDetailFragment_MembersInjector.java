/*
 * Injects OptionDetailFragment's mViewModelFactory field. injectMembers calls the Provider once
 * per invocation and passes the result to the static method, which assigns the field directly, so
 * the field must not be private.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

public final class OptionDetailFragment_MembersInjector implements MembersInjector<OptionDetailFragment> {
    private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

    public OptionDetailFragment_MembersInjector(Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<OptionDetailFragment> create(Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
        return new OptionDetailFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(OptionDetailFragment instance) {
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    /**
     * Works without a Provider and stores the given factory unchecked, so a null argument leaves
     * the field null.
     */
    public static void injectMViewModelFactory(OptionDetailFragment instance,
                                               DashboardViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
