package it.wind.valvoNix.flows.myline.account.viewmodel

import androidx.lifecycle.LiveData

import api.request.LoginState
import app.basket.BasketPaymentResponse
import app.basket.CreditCardBasket
import app.model7.ChannelType2
import app.topup4.CreditCard
import app.topup4.PSD2ResultResponse
import app.topup4.SubmissionPSD2Response
import firebase.Resource2
import it.wind.valvoNix.analyticsmanager.AnalyticsManager
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import it.wind.valvoNix.managers.ValvoNixManager

/**
 * View model of the card form (AddCreditCardFragment): the card is verified on the bank's 3DS page
 * (init3DsFlow opens the verification, verify3DsFlow reads its outcome), then saved as the payment
 * method of the current line's billing account.
 */
open class AddCreditCardViewModel(windManager: ValvoNixManager, private val analyticsManager: AnalyticsManager,
                                  rootCoordinator: RootCoordinator) : AccountViewModel(windManager, analyticsManager, rootCoordinator) {

    /** The e-mail where the change is confirmed, as the form holds it. */
    var emailForTied: String? = ""

    /** "SUCCESS" or "FAILURE" once the save has answered, as the form sets it. */
    var submitStatus: String? = null

    /** The transaction of the 3DS verification in progress, from the init3DsFlow answer. */
    var transactionId: String? = null

    /**
     * Opens the 3DS verification of the card for the customer of the current line; the answer holds
     * the transaction and the page to show.
     */
    fun init3DsFlow(creditCard: CreditCard): LiveData<Resource2<SubmissionPSD2Response>> {
        val line = currentLineValue
        val personalData = line?.let { LoginState.getInstance().profile.getCustomer(it)?.personalData }
        mWindManager.fetchAddCreditCardAliasPSD2Submit(ChannelType2.MOBILE.name, true, emailForTied, personalData, null)
        return mWindManager.getAddCreditCardAliasPSD2Submit()
    }

    /** The outcome of the 3DS verification of that transaction; null without a transaction. */
    fun verify3DsFlow(transactionId: String?): LiveData<Resource2<PSD2ResultResponse>>? {
        if (transactionId.isNullOrEmpty()) return null
        mWindManager.addCreditCardAliasPSD2Result(ChannelType2.MOBILE.name, transactionId, false)
        return mWindManager.getAddCreditCardAliasPSD2Result()
    }

    /**
     * Saves the verified card as the payment method (its holder, expiry and masked number, which the
     * account's cards show); null when there is no current line to save it for.
     */
    fun savePaymentCardMethodForTied(creditCard: CreditCard): LiveData<Resource2<BasketPaymentResponse>>? {
        val line = currentLineValue ?: return null
        // a card verified through the PSD2 alias flow is known to the payment service by that
        // transaction until it has an alias of its own
        val card = CreditCardBasket(alias = creditCard.alias ?: transactionId, holderName = creditCard.holderName,
            expirationDate = creditCard.expirationDate, maskedPan = "*".repeat(maxOf(0, creditCard.pan.length - 4)) + creditCard.pan.takeLast(4),
            tid = transactionId)
        return mWindManager.updatePaymentMethod(line, null, card, emailForTied)
    }

    /** Tracks the outcome of the payment-method change (submitStatus). */
    fun trackEndEditMdpCollection() {
        getCollectionAnalyticsEvent(AnalyticsEvent.AnalyticsEventType.COLLECTION_EDIT_MDP_SAVE_STATUS)?.let {
            analyticsManager.trackEvent(it.addStatusSubmit(submitStatus).build())
        }
    }
}
