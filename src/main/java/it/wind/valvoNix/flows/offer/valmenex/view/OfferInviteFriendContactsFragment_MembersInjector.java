/*
 * Assigns an OffersViewModelFactory to the public offersViewModelFactory field of
 * OfferInviteFriendContactsFragment. injectMembers takes a value from the stored provider on each
 * call and passes it to the static injectOffersViewModelFactory. That method does the plain field
 * assignment and can also be called directly with a ready factory.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;

import javax.inject.Provider;

public final class OfferInviteFriendContactsFragment_MembersInjector
        implements MembersInjector<OfferInviteFriendContactsFragment> {

    /**
     * Queried once for each injectMembers call, not when the injector is built.
     */
    private final Provider<OffersViewModelFactory> offersViewModelFactoryProvider;

    public OfferInviteFriendContactsFragment_MembersInjector
            (Provider<OffersViewModelFactory> offersViewModelFactoryProvider) {

        this.offersViewModelFactoryProvider = offersViewModelFactoryProvider;

    }

    public static MembersInjector<OfferInviteFriendContactsFragment> create
            (Provider<OffersViewModelFactory> offersViewModelFactoryProvider) {
        return new OfferInviteFriendContactsFragment_MembersInjector(offersViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(OfferInviteFriendContactsFragment pitaContactsFragment) {
        injectOffersViewModelFactory(pitaContactsFragment, offersViewModelFactoryProvider.get());
    }

    public static void injectOffersViewModelFactory(
            OfferInviteFriendContactsFragment pitaContactsFragment,
            OffersViewModelFactory offersViewModelFactory) {
        pitaContactsFragment.offersViewModelFactory = offersViewModelFactory;
    }
}
