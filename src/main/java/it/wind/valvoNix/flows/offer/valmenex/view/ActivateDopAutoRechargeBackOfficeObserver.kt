package it.wind.valvoNix.flows.offer.valmenex.view

import androidx.lifecycle.Observer

import firebase.Resource2 as l
import firebase.Failure as m
import firebase.Success as n
import it.midetra.pushcampsdk.Pushcamp
import it.midetra.pushcampsdk.domain.News
import it.wind.valvoNix.R
import it.wind.valvoNix.flows.offer.valmenex.models.Offer
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper

/**
 * Handles the auto-recharge activation result for one offer. A null response or any type other
 * than n or m does nothing.
 */
class ActivateDopAutoRechargeBackOfficeObserver(val outer: BaseOfferDetailFragment, val news: News, val messageSuccessDialog: String, val offer: Offer) : Observer<l<Boolean?>> {

    override fun onChanged(responseObject: l<Boolean?>) {
        when (responseObject) {
            is n -> {
                // currentLine must already hold a value; `!!` throws otherwise, before the dialog
                // is shown or anything is tracked.
                PushCampHelper.sendNotificationReceipt("offer_required", outer.mViewModel.currentLine.value!!.id, news.receiptData)
                outer.showSuccessRequestDialog(messageSuccessDialog, news, offer)
                outer.trackTYP(offer, outer.typOK())
                Pushcamp.getInstance().offerActivated(news, outer.mViewModel.currentLine.value!!.id, null)
            }
            is m -> {
                // The listener keeps this observer so its click is tracked against the same offer.
                // KO is tracked here without a reason.
                outer.mViewModel.postErrorOneButton(outer.archBaseActivity, responseObject, outer.getString(R.string.offer_button_ok_dialog), ActivateDopAutoRechargeBackOfficeDialogListener(this))
                outer.trackTYP(offer, outer.typKO())
            }
        }
    }
}
