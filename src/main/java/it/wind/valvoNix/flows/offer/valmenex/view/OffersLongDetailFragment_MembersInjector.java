/*
 * Dagger member injector for OffersLongDetailFragment: it holds a Provider for the view model
 * factory and, on each injectMembers call, takes one value from it and stores it in the fragment's
 * injected field.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;

import javax.inject.Provider;

public final class OffersLongDetailFragment_MembersInjector implements MembersInjector<OffersLongDetailFragment> {
    private final Provider<OffersViewModelFactory> mViewModelFactoryProvider;

    public OffersLongDetailFragment_MembersInjector(Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<OffersLongDetailFragment> create(Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
        return new OffersLongDetailFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(OffersLongDetailFragment instance) {
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    /**
     * Assigns the field directly, so mViewModelFactory on the fragment must stay visible to this
     * class for the assignment to compile.
     */
    public static void injectMViewModelFactory(OffersLongDetailFragment instance, OffersViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
