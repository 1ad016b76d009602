/*
 * Supplies the view model factory to an OfferInviteFriendHistoryFragment. The constructor keeps a
 * provider, injectMembers asks it for a value on each call, and the static injectMViewModelFactory
 * assigns that value straight into the fragment's public field.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;

import javax.inject.Provider;

public final class OfferInviteFriendHistoryFragment_MembersInjector implements MembersInjector<OfferInviteFriendHistoryFragment> {
    private final Provider<OffersViewModelFactory> mViewModelFactoryProvider;

    public OfferInviteFriendHistoryFragment_MembersInjector(Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<OfferInviteFriendHistoryFragment> create(Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
        return new OfferInviteFriendHistoryFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(OfferInviteFriendHistoryFragment instance) {
        // This sits in the same package as the fragment, so the field's direct assignment needs at
        // least package visibility.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    public static void injectMViewModelFactory(OfferInviteFriendHistoryFragment instance, OffersViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
