/*
 * Records a CTA tracking event when the positive button of the soft-migration error dialog is
 * pressed, using the observer's offer and outer.typKOCta().
 */
package it.wind.valvoNix.flows.offer.valmenex.view

import it.wind.valvoNix.helpers.wind.WindDialog

class ChangeOfferSoftMigrationDialogListener(private val mChangeOfferSoftMigrationObserver: ChangeOfferSoftMigrationObserver) : WindDialog.WindDialogListener {

    override fun positiveClick(isNewDialog: Boolean, text: String?) {
        val m = mChangeOfferSoftMigrationObserver
        m.outer.trackTYPCta(m.offer, mChangeOfferSoftMigrationObserver.outer.typKOCta())
    }
}
