/*
 * Assigns an OffersViewModelFactory to the public mViewModelFactory field of
 * OfferInviteFriendContactDetailFragment. injectMembers takes a value from the stored provider on
 * each call and passes it to the static injectMViewModelFactory. That method does the plain field
 * assignment and can also be called directly with a ready factory.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;

import javax.inject.Provider;

public final class OfferInviteFriendContactDetailFragment_MembersInjector
        implements MembersInjector<OfferInviteFriendContactDetailFragment> {

    /**
     * Queried once for each injectMembers call, not when the injector is built.
     */
    private final Provider<OffersViewModelFactory> mViewModelFactoryProvider;

    public OfferInviteFriendContactDetailFragment_MembersInjector
            (Provider<OffersViewModelFactory> mViewModelFactoryProvider) {

        this.mViewModelFactoryProvider = mViewModelFactoryProvider;

    }

    public static MembersInjector<OfferInviteFriendContactDetailFragment> create
            (Provider<OffersViewModelFactory> mViewModelFactoryProvider) {
        return new OfferInviteFriendContactDetailFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(OfferInviteFriendContactDetailFragment pitaContactDetailFragment) {
        injectMViewModelFactory(pitaContactDetailFragment, mViewModelFactoryProvider.get());
    }

    public static void injectMViewModelFactory(
            OfferInviteFriendContactDetailFragment pitaContactDetailFragment,
            OffersViewModelFactory mViewModelFactory) {
        pitaContactDetailFragment.mViewModelFactory = mViewModelFactory;
    }
}
