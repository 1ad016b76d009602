/*
 * Forwards each offer-check result to the fragment's activateAction, adding the offer and news
 * held by the CallToActionOfferCheck this object was built from.
 */
package it.wind.valvoNix.flows.offer.valmenex.view

import firebase.Resource2
import it.dalvara.windmanager.model.offers.ChangeOrderOffer
import app.model3.ChangeOrderCheckResponse

class CallToActionActivate (private val checkHandler: CallToActionOfferCheck) : Function2<ChangeOrderOffer, Resource2<ChangeOrderCheckResponse>, Unit> {
    override fun invoke(localOffer: ChangeOrderOffer, response: Resource2<ChangeOrderCheckResponse>) {
        checkHandler.fragment.activateAction(checkHandler.offer, localOffer, checkHandler.news, response)
    }
}
