package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import e.g_2;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

/**
 * Fills OptionDetailFragment's mViewModelFactory by direct field assignment. Renaming or
 * privatising that field breaks this class.
 */
public final class OptionDetailFragment_MembersInjector implements g_2<OptionDetailFragment> {
    private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

    public OptionDetailFragment_MembersInjector(Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static g_2<OptionDetailFragment> create(Provider<DashboardViewModelFactory> mViewModelFactoryProvider) {
        return new OptionDetailFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(OptionDetailFragment instance) {
        // The provider is asked once per injected fragment. The same factory comes back only if
        // the provider is scoped.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    public static void injectMViewModelFactory(OptionDetailFragment instance,
                                               DashboardViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
