/*
 * Reacts to the result of an auto-recharge activation request for one offer. On Success it sends
 * the push-campaign receipt, shows the success dialog, tracks OK and marks the news as activated
 * in Pushcamp, keyed on the current line id. On Failure it posts a one-button error dialog, whose
 * listener tracks the CTA, and then tracks KO.
 */
package it.wind.valvoNix.flows.offer.valmenex.view

import androidx.lifecycle.Observer

import firebase.Resource2
import firebase.Failure
import firebase.Success
import it.midetra.pushcampsdk.Pushcamp
import it.midetra.pushcampsdk.domain.News
import it.wind.valvoNix.R
import it.wind.valvoNix.flows.offer.valmenex.models.Offer
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper

/**
 * Handles the auto-recharge activation result for one offer. A null response or any type other
 * than Success or Failure does nothing.
 */
class ActivateDopAutoRechargeBackOfficeObserver(val outer: BaseOfferDetailFragment, val news: News, val messageSuccessDialog: String, val offer: Offer) : Observer<Resource2<Boolean?>> {

    override fun onChanged(responseObject: Resource2<Boolean?>) {
        when (responseObject) {
            is Success -> {
                // currentLine.value!! throws a NullPointerException if the view model holds no
                // current line when the result arrives.
                PushCampHelper.sendNotificationReceipt("offer_required", outer.mViewModel.currentLine.value!!.id, news.receiptData)
                outer.showSuccessRequestDialog(messageSuccessDialog, news, offer)
                outer.trackTYP(offer, outer.typOK())
                Pushcamp.getInstance().offerActivated(news, outer.mViewModel.currentLine.value!!.id, null)
            }
            is Failure -> {
                // The listener keeps this observer so its click can reach outer and offer.
                outer.mViewModel.postErrorOneButton(outer.archBaseActivity, responseObject, outer.getString(R.string.offer_button_ok_dialog), ActivateDopAutoRechargeBackOfficeDialogListener(this))
                outer.trackTYP(offer, outer.typKO())
            }
        }
    }
}
