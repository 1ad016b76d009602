/*
 * Reacts to the result of a change-offer request that returns a Bill. On Success it notifies the
 * push-campaign SDK only when news is present, then builds the confirmation text from
 * changeOrderOffer and shows it with a fixed title before tracking OK. On Failure it posts a
 * one-button error dialog tied back to this observer through ChangeOfferDialogListener and tracks
 * KO with a reason derived from the failure. The receipt and activation calls read the current
 * line id with !!, so a missing line throws.
 */
package it.wind.valvoNix.flows.offer.valmenex.view

import androidx.lifecycle.Observer

import firebase.Resource2
import firebase.Failure
import firebase.Success
import billing.Bill

import it.midetra.pushcampsdk.Pushcamp
import it.midetra.pushcampsdk.domain.News
import it.wind.valvoNix.R
import it.wind.valvoNix.flows.offer.valmenex.models.Offer
import it.wind.valvoNix.flows.offer.valmenex.models.isJuniorProtectOffer
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper
import it.dalvara.windmanager.model.offers.ChangeOrderOffer

class ChangeOfferObserver(val outer: BaseOfferDetailFragment, private val news: News?, private val changeOrderOffer: ChangeOrderOffer, val offer: Offer) : Observer<Resource2<Bill>> {

    override fun onChanged(responseObject: Resource2<Bill>) {
        when (responseObject) {
            is Success -> {
                // news is nullable here, so the receipt and activation are skipped when it is
                // null. The dialog and OK tracking below run either way.
                if (news != null) {
                    PushCampHelper.sendNotificationReceipt("offer_required", outer.mViewModel.currentLine.value!!.id, news.receiptData)
                    Pushcamp.getInstance().offerActivated(news, outer.mViewModel.currentLine.value!!.id, null)
                }
                // Junior Protect offers get their own message. Both templates take
                // changeOrderOffer.name as their only argument, and the title is the same.
                val outputText: String = if (changeOrderOffer.isJuniorProtectOffer) String.format(
                    outer.archBaseActivity.getString(R.string.junior_protect_activated_message),
                    changeOrderOffer.name
                ) else String.format(outer.archBaseActivity.getString(R.string.offer_confirm_success_popup_message), changeOrderOffer.name)
                // news is passed on as is, so showSuccessDialog may get null here.
                outer.showSuccessDialog(outputText, outer.getString(R.string.offer_confirm_success_popup_title_from_cards), news, offer)
                outer.trackTYP(offer, outer.typOK())
            }
            is Failure -> {
                // The listener holds this observer, so its positive click can log the CTA for the
                // same offer.
                outer.mViewModel.postErrorOneButton(outer.context, responseObject, outer.getString(R.string.offer_button_ok_dialog), ChangeOfferDialogListener(this))
                // The KO event here also carries a reason read from the failure response, which
                // the auto-recharge observer does not send.
                outer.trackTYP(offer, outer.typKO(), outer.retrieveReasonKO(responseObject))
            }
        }
    }
}
