/*
 * Runs the fragment's offer check for the chosen change-order offer. Each result goes to a
 * CallToActionActivate bound to this handler, which supplies the fragment, offer and news.
 */
package it.wind.valvoNix.flows.offer.valmenex.view

import it.midetra.pushcampsdk.domain.News
import it.wind.valvoNix.flows.offer.valmenex.models.Offer
import it.dalvara.windmanager.model.offers.ChangeOrderOffer

class CallToActionOfferCheck(val fragment: BaseOfferDetailFragment, val offer: Offer, val news: News) : Function1<ChangeOrderOffer, Unit> {

    override fun invoke(changeOrderOffer: ChangeOrderOffer) {
        // The flag keeps its default value here
        fragment.doOfferCheck(changeOrderOffer) { localOffer, response -> CallToActionActivate(this)(localOffer, response) }
    }
}
