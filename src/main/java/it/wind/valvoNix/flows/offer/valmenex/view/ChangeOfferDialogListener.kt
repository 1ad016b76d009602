/*
 * Records a CTA tracking event when the change-offer error dialog's positive button is pressed,
 * reading outer and offer from the observer.
 */
package it.wind.valvoNix.flows.offer.valmenex.view

import it.wind.valvoNix.helpers.wind.WindDialog

class ChangeOfferDialogListener(private val mChangeOfferObserver: ChangeOfferObserver) : WindDialog.WindDialogListener {

    override fun positiveClick(isNewDialog: Boolean, text: String?) {
        val m = mChangeOfferObserver
        m.outer.trackTYPCta(m.offer, mChangeOfferObserver.outer.typKOCta())
    }
}
