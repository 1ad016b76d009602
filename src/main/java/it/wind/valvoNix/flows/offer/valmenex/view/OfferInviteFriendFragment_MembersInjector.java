/*
 * Sets the view model factory on an OfferInviteFriendFragment. injectMembers takes a value from
 * the provider on each call and hands it to the static setter, which writes the fragment's public
 * field directly.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;

import javax.inject.Provider;

public final class OfferInviteFriendFragment_MembersInjector implements MembersInjector<OfferInviteFriendFragment> {
    private final Provider<OffersViewModelFactory> mViewModelFactoryProvider;

    public OfferInviteFriendFragment_MembersInjector(Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<OfferInviteFriendFragment> create(Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
        return new OfferInviteFriendFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(OfferInviteFriendFragment instance) {
        // The provider is queried once per injection, so whether instances share a factory depends
        // on how the provider is bound.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    public static void injectMViewModelFactory(OfferInviteFriendFragment instance, OffersViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
