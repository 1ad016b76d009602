/*
 * Records a CTA tracking event when the positive button of the auto-recharge error dialog is
 * pressed, using the observer's offer and outer.typKOCta().
 */
package it.wind.valvoNix.flows.offer.valmenex.view

import it.wind.valvoNix.helpers.wind.WindDialog

class ActivateDopAutoRechargeBackOfficeDialogListener(private val mChangeOfferObserver: ActivateDopAutoRechargeBackOfficeObserver) : WindDialog.WindDialogListener {

    override fun positiveClick(isNewDialog: Boolean, text: String?) {
        val m = mChangeOfferObserver
        m.outer.trackTYPCta(m.offer, mChangeOfferObserver.outer.typKOCta())
    }
}
