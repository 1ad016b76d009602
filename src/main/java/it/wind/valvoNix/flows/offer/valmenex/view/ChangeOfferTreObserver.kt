/*
 * Reacts to the outcome of an offer change request on the detail screen. On Success it sends a
 * Pushcamp receipt and an activation notice when news is present. It then shows a confirmation
 * dialog naming the offer and tracks a positive outcome. On Failure it posts a one-button error
 * dialog, whose listener wraps this observer, and tracks a negative outcome.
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
import it.dalvara.windmanager.model.offers.ChangeOrderOffer

class ChangeOfferTreObserver(val fragment: BaseOfferDetailFragment,
                             private val news: News?,
                             private val currentLineId: String,
                             private val changeOrderOffer: ChangeOrderOffer,
                             val offer: Offer): Observer<Resource2<String>>{
    /**
     * Only Success and Failure values are acted on. A null or any other Resource2 leaves the screen unchanged.
     */
    override fun onChanged(resourceOrderOffer: Resource2<String>) {
        if (resourceOrderOffer is Success) {
            if (news != null) {
                // The receipt is tagged "offer_required" and uses the line id given at
                // construction.
                PushCampHelper.sendNotificationReceipt("offer_required", currentLineId, news.getReceiptData())
                Pushcamp.getInstance().offerActivated(news, fragment.mViewModel.currentLine.value!!.id, null)
            }

            // The success message fills the offer's name into a resource format string, and the
            // title uses the string for offers opened from cards.
            val message: String = String.format(
                    fragment.archBaseActivity.getString(R.string.offer_confirm_success_popup_message),
                    changeOrderOffer.name)
            val title: String = fragment.getString(R.string.offer_confirm_success_popup_title_from_cards)

            fragment.showSuccessDialog(message, title, news, offer)
            fragment.trackTYP(offer, fragment.typOK())
        } else if (resourceOrderOffer is Failure){
            fragment.mViewModel.postErrorOneButton(fragment.context,
                    resourceOrderOffer,fragment.getString(R.string.offer_button_ok_dialog), ChangeOfferTreDialogListener(this))
            fragment.trackTYP(offer, fragment.typKO())
        }
    }


}
