/*
 * Receives the offer resolved from the news detail and runs the fragment's offer check with the
 * flag set to true.
 */
package it.wind.valvoNix.flows.offer.valmenex.view

import it.dalvara.windmanager.model.offers.ChangeOrderOffer

class TiedOfferCheckHandler(val paymentHandler: TiedPaymentHandler) : Function1<ChangeOrderOffer, Unit> {

    override fun invoke(changeOrderOffer: ChangeOrderOffer) {
        paymentHandler.callToAction.fragment.doOfferCheck(changeOrderOffer, true, TiedOfferCheckResponseHandler(this))
    }
}
