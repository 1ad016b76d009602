/*
 * Records a CTA tracking event when the dialog's positive button is pressed, reading fragment and
 * offer from the given ChangeOfferTreObserver.
 */
package it.wind.valvoNix.flows.offer.valmenex.view

import it.wind.valvoNix.helpers.wind.WindDialog

class ChangeOfferTreDialogListener(private val mChangeOfferObserver: ChangeOfferTreObserver) : WindDialog.WindDialogListener {
    override fun positiveClick(isNewDialog: Boolean, text: String?) {
        val m = mChangeOfferObserver
        m.fragment.trackTYPCta(m.offer, mChangeOfferObserver.fragment.typKOCta())
    }
}
