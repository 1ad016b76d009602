/*
 * Handles the result of the tied offer check, the last step of the chain that starts with
 * TiedCallToAction. It reaches everything it needs through checkHandler, then paymentHandler, then
 * callToAction, which holds the fragment, offer and news. A Success with data stores the tied info
 * in the view model, then either navigates to the tied screen or logs the response and shows an
 * error. A Failure is matched by its error message to a specific dialog or falls back to the
 * generic one-button error.
 */
package it.wind.valvoNix.flows.offer.valmenex.view

import com.google.gson.GsonBuilder

import firebase.ErrorDetail2
import firebase.Resource2
import firebase.Failure
import firebase.Success
import it.wind.valvoNix.R
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import it.dalvara.windmanager.model.offers.ChangeOrderOffer
import app.model3.ChangeOrderCheckResponse

class TiedOfferCheckResponseHandler(private val checkHandler: TiedOfferCheckHandler) : Function2<ChangeOrderOffer, Resource2<ChangeOrderCheckResponse>, Unit> {

    override fun invoke(offerCheckInput: ChangeOrderOffer, response: Resource2<ChangeOrderCheckResponse>) {
        // Only Success and Failure responses are handled. A Success with null data does nothing at all.
        if (response is Success) {
            val data = response.data
            if (data != null) {
                (checkHandler.paymentHandler.callToAction.fragment.mViewModel.setOfferTiedInfo(
                        checkHandler.paymentHandler.callToAction.news.campaignCode,
                        offerCheckInput.name,
                        offerCheckInput.amount,
                        offerCheckInput.code,
                        checkHandler.paymentHandler.callToAction.news.receiptData,
                        data,
                        checkHandler.paymentHandler.callToAction.offer,
                        checkHandler.paymentHandler.callToAction.fragment.currentCategory,
                        checkHandler.paymentHandler.callToAction.fragment.currentSubcategory))
                // The tied info is already stored before this branch. A null parametricTied stops navigation
                // and shows ERR-TIED-09 instead.
                if (data.offer.parametricTied != null)
                    checkHandler.paymentHandler.callToAction.fragment.mViewModel.goToTied()
                else {
                    // When parametricTied is missing, the whole response is logged as
                    // pretty-printed JSON, prefixed with the news's ctaManualParam, so the payload
                    // can be inspected.
                    val gson = GsonBuilder().setPrettyPrinting().create()
                    checkHandler.paymentHandler.callToAction.fragment.mViewModel.logMessage("TIED_COST_ERROR_" + checkHandler.paymentHandler.callToAction.news.ctaManualParam + "_RESPONSE:" + gson.toJson(data))
                    val errorMap = checkHandler.paymentHandler.callToAction.fragment.mViewModel.getErrorMapByKey("ERR-TIED-09", checkHandler.paymentHandler.callToAction.fragment.archBaseActivity)
                    checkHandler.paymentHandler.callToAction.fragment.mViewModel.showHomeDialog(null, errorMap)
                }
            }
        } else if (response is Failure) {
            val error: ErrorDetail2? = response.error
            // The error code is read from the error's message. A null error or a null message
            // skips the when block and goes straight to the generic dialog.
            val errorCode = if (error != null) error.message else null
            if(errorCode != null) {
                // Each matched code shows its dialog and then returns, so only an unmatched code
                // reaches the generic dialog below. For example, "ERR-TRY-01" shows the error
                // dialog built from its mapped texts and stops, while any other message falls
                // through.
                when (errorCode) {
                "ERR-CPE-01" -> {
                    val errorMap = checkHandler.paymentHandler.callToAction.fragment.mViewModel.getErrorMapByKey("ERR-CPE-01", checkHandler.paymentHandler.callToAction.fragment.archBaseActivity)
                    checkHandler.paymentHandler.callToAction.fragment.mViewModel.showErrorDialog(errorMap)
                    return
                }
                "ERR-TRY-01" -> {
                    val errorMap = checkHandler.paymentHandler.callToAction.fragment.mViewModel.getErrorMapByKey("ERR-TRY-01", checkHandler.paymentHandler.callToAction.fragment.archBaseActivity)
                    checkHandler.paymentHandler.callToAction.fragment.mViewModel.showErrorDialog(errorMap)
                    return
                }
                "ERR-TIED-02" -> {
                    // ERR-TIED-02 is the only code that is also tracked, as a tied-device popup
                    // event, and it uses the home dialog instead of the error dialog.
                    checkHandler.paymentHandler.callToAction.fragment.mViewModel.trackGenericOfferEvent(AnalyticsEvent.AnalyticsEventType.TIED_DEVICE_POPUP, checkHandler.paymentHandler.callToAction.offer, checkHandler.paymentHandler.callToAction.fragment.currentCategory, checkHandler.paymentHandler.callToAction.fragment.currentSubcategory)
                    val errorMap = checkHandler.paymentHandler.callToAction.fragment.mViewModel.getErrorMapByKey("ERR-TIED-02", checkHandler.paymentHandler.callToAction.fragment.archBaseActivity)
                    checkHandler.paymentHandler.callToAction.fragment.mViewModel.showHomeDialog(null, errorMap)
                    return
                }
            }
            }
            // Any other error falls back to the generic one-button dialog
            checkHandler.paymentHandler.callToAction.fragment.mViewModel.postErrorOneButton(
                    checkHandler.paymentHandler.callToAction.fragment.context,
                    response,
                    checkHandler.paymentHandler.callToAction.fragment.getString(R.string.offer_button_ok_dialog),
                    null)
        }
    }
}
