/*
 * Sets the fragment's view model factory field from a provider. Both injectMembers and the static
 * helper write that same field.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;

import javax.inject.Provider;

public final class ChangeAliasFragment_MembersInjector implements MembersInjector<ChangeAliasFragment>
{
    private final Provider<DashboardViewModelFactory> mViewModelFactoryProvider;

    public ChangeAliasFragment_MembersInjector(Provider<DashboardViewModelFactory> mViewModelFactoryProvider)
    {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    @Override
    public void injectMembers(ChangeAliasFragment instance)
    {
        // Reads the provider on each injection, so each fragment instance gets whatever the
        // provider returns at that moment.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    public static MembersInjector<ChangeAliasFragment> create(Provider<DashboardViewModelFactory> mViewModelFactoryProvider)
    {
        return new ChangeAliasFragment_MembersInjector(mViewModelFactoryProvider);
    }

    public static void injectMViewModelFactory(ChangeAliasFragment instance,
                                    DashboardViewModelFactory dashboardViewModelFactory)
    {
        // Writes the field directly from another class, which compiles only because the field is
        // not private.
        instance.mViewModelFactory = dashboardViewModelFactory;
    }
}
