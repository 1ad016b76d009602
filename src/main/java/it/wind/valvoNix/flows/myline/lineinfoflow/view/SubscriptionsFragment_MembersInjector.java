/*
 * Dagger members injector for SubscriptionsFragment that keeps a provider of
 * LineInfoViewModelFactory and, in injectMembers, hands a factory from it to the fragment. The
 * factory goes in through setMViewModelFactory, not a field write, so any logic in that setter
 * runs during injection.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;

import javax.inject.Provider;

public final class SubscriptionsFragment_MembersInjector implements MembersInjector<SubscriptionsFragment> {
    private final Provider<LineInfoViewModelFactory> mViewModelFactoryProvider;

    public SubscriptionsFragment_MembersInjector(Provider<LineInfoViewModelFactory> provider) {
        this.mViewModelFactoryProvider = provider;
    }

    public static MembersInjector<SubscriptionsFragment> create(Provider<LineInfoViewModelFactory> provider) {
        return new SubscriptionsFragment_MembersInjector(provider);
    }

    public static void injectSetMViewModelFactory(SubscriptionsFragment subscriptionsFragment, LineInfoViewModelFactory viewModelFactory) {
        subscriptionsFragment.setMViewModelFactory(viewModelFactory);
    }

    @Override
    public void injectMembers(SubscriptionsFragment subscriptionsFragment) {
        // A new get() is made on each call, so sharing of the factory follows the provider's
        // scope.
        injectSetMViewModelFactory(subscriptionsFragment, this.mViewModelFactoryProvider.get());
    }
}
