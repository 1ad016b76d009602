/*
 * Sets the fragment's public viewModelFactory field through Dagger's MembersInjector interface.
 * Each injectMembers call asks the provider for a factory and passes it to the static
 * injectViewModelFactory, which any caller can also use directly.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class UsageDetailsTreFragment_MembersInjector implements MembersInjector<UsageDetailsTreFragment> {

    private final Provider<MovementsViewModelFactory> viewModelFactoryProvider;

    public UsageDetailsTreFragment_MembersInjector(
            Provider<MovementsViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<UsageDetailsTreFragment> create(
            Provider<MovementsViewModelFactory> viewModelFactoryProvider) {
        return new UsageDetailsTreFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(UsageDetailsTreFragment instance) {
        // The provider is asked on every call, so whether instances repeat depends on how that
        // provider is bound.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(UsageDetailsTreFragment instance,
                                              MovementsViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
