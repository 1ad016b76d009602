/*
 * Reacts to the result of a soft-migration change-order request. On Success it sends the
 * push-campaign receipt, shows a success dialog whose message is formatted with the news title,
 * tracks OK and then marks the news as activated in Pushcamp. On Failure it posts a one-button
 * error dialog whose ChangeOfferSoftMigrationDialogListener tracks the CTA, and records KO with a
 * reason taken from the failure.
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
import app.model3.ChangeOrderCreateSoftmigrationResponse
import app.api.model.BaseModel

/**
 * news is required here, so the receipt and inbound activation always run in the Success branch.
 */
class ChangeOfferSoftMigrationObserver(val outer: BaseOfferDetailFragment, private val news: News, val offer: Offer) : Observer<Resource2<BaseModel<ChangeOrderCreateSoftmigrationResponse>>> {

    override fun onChanged(responseObject: Resource2<BaseModel<ChangeOrderCreateSoftmigrationResponse>>) {
        when (responseObject) {
            is Success -> {
                // currentLine.value!! throws a NullPointerException if the view model has no
                // current line; the same read repeats for offerActivated below.
                PushCampHelper.sendNotificationReceipt("offer_required", outer.mViewModel.currentLine.value!!.id, news.receiptData)
                // The news title is formatted into the soft-migration message, and the popup title
                // is a fixed string resource.
                outer.showSuccessDialog(String.format(outer.archBaseActivity.getString(R.string.offer_success_softmigration_popup_message), if (news != null) news.title else ""), outer.getString(R.string.offer_success_softmigration_popup_title), news, offer)
                outer.trackTYP(offer, outer.typOK())
                Pushcamp.getInstance().offerActivated(news, outer.mViewModel.currentLine.value!!.id, null)
            }
            is Failure -> {
                outer.mViewModel.postErrorOneButton(outer.context, responseObject, outer.getString(R.string.offer_button_ok_dialog), ChangeOfferSoftMigrationDialogListener(this))
                outer.trackTYP(offer, outer.typKO(), outer.retrieveReasonKO(responseObject))
            }
        }
    }
}
