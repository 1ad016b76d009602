/*
 * Injects OffersViewModelFactory into an OfferInviteFriendMainFragment. The static create wraps a
 * provider in a new injector; injectMembers pulls one value from the provider per call and passes
 * it to injectMViewModelFactory, which sets the fragment's public field without a null check.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;

import javax.inject.Provider;

public final class OfferInviteFriendMainFragment_MembersInjector implements MembersInjector<OfferInviteFriendMainFragment> {
    private final Provider<OffersViewModelFactory> mViewModelFactoryProvider;

    public OfferInviteFriendMainFragment_MembersInjector(Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<OfferInviteFriendMainFragment> create(Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
        return new OfferInviteFriendMainFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(OfferInviteFriendMainFragment instance) {
        // A provider that returns null leaves the field null.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    public static void injectMViewModelFactory(OfferInviteFriendMainFragment instance, OffersViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
