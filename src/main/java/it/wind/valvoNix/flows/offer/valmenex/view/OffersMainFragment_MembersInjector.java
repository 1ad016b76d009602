/*
 * Dagger member injector for OffersMainFragment: it keeps a Provider for the view model factory
 * and, on each injectMembers call, takes one value from it and writes it into the fragment's
 * injected field.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;

import javax.inject.Provider;

public final class OffersMainFragment_MembersInjector implements MembersInjector<OffersMainFragment> {
    private final Provider<OffersViewModelFactory> mViewModelFactoryProvider;

    public OffersMainFragment_MembersInjector(Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<OffersMainFragment> create(Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
        return new OffersMainFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(OffersMainFragment instance) {
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    /**
     * Assigns the public field directly, so mViewModelFactory must stay visible to this class for
     * the assignment to compile.
     */
    public static void injectMViewModelFactory(OffersMainFragment instance, OffersViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
