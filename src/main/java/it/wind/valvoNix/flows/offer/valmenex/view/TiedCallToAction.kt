/*
 * Starts the tied-offer chain by asking the fragment for the tied payment method, whose result
 * goes to a TiedPaymentHandler.
 */
package it.wind.valvoNix.flows.offer.valmenex.view

import it.midetra.pushcampsdk.domain.News
import it.wind.valvoNix.flows.offer.valmenex.models.Offer

class TiedCallToAction(val fragment: BaseOfferDetailFragment, val offer: Offer, val news: News) : Function0<Unit> {

    override fun invoke() {
        fragment.retrieveTiedPaymentMethod(offer, TiedPaymentHandler(this))
    }
}
