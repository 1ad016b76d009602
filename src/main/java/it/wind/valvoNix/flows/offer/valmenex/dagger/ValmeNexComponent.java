/*
 * Declares the ValmeNex injection entry points. The Builder takes an OffersModule and produces the
 * component, and each inject overload fills the injectable fields of one fragment or web view
 * type. setModule may be skipped, because OffersModule has an implicit no-argument constructor
 * that build can use.
 */
package it.wind.valvoNix.flows.offer.valmenex.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.offer.valmenex.view.AutorefillOfferDetailFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.BaseOfferDetailFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.InfoPopupFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendContactDetailFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendContactsFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendHistoryFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OfferInviteFriendMainFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OffersDetailOrphanFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.OffersFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.offerlandline.OfferLandLineWebView;
import it.wind.valvoNix.flows.offer.valmenex.view.secondsim.SecondSimWebView;
import it.wind.valvoNix.flows.offer.valmenex.view.tied.TiedContainerFragment;
import it.wind.valvoNix.flows.offer.valmenex.view.tied.view.BaseContentTiedFragment;

/**
 * Shares ValmeNexScope with the OffersModule provider, so that provider's factory is tied to the
 * lifetime of one component instance.
 */
@Component(modules = OffersModule.class)
@ValmeNexScope
public interface ValmeNexComponent {

    /**
     * The overload is picked by the argument's static type. Passing a subclass through this
     * overload fills only the members visible from BaseOfferDetailFragment.
     */
    void inject(BaseOfferDetailFragment mBaseOfferDetailFragment);

    void inject(AutorefillOfferDetailFragment autorefillOfferDetailFragment);

    void inject(InfoPopupFragment infoPopupFragment);

    void inject(OffersFragment offersFragment);

    /**
     * This type has its own overload. Its injector writes the view model factory through
     * BaseOfferDetailFragment_MembersInjector's setter.
     */
    void inject(OffersDetailOrphanFragment offersDetailOrphanFragment);
    
    void inject(OfferLandLineWebView offerWebview);

    void inject(TiedContainerFragment fragment);

    void inject(SecondSimWebView secondSimWebView);
    /**
     * Sits next to the SecondSimWebView overload with no blank line between them, but it is a
     * separate entry point for the tied content fragments.
     */
    void inject(BaseContentTiedFragment fragment);

    void inject(OfferInviteFriendMainFragment fragment);

    void inject(OfferInviteFriendFragment fragment);

    void inject(OfferInviteFriendHistoryFragment fragment);

    void inject(OfferInviteFriendContactsFragment fragment);

    void inject(OfferInviteFriendContactDetailFragment fragment);


    @Component.Builder
    interface Builder {
        /**
         * Returns a component whose ValmeNexScope bindings are shared only by targets injected
         * through that same instance.
         */
        ValmeNexComponent build();

        /**
         * Returns the builder so calls can be chained before build.
         */
        Builder setModule(OffersModule module);
    }
}
