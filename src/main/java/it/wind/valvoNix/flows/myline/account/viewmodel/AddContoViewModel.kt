package it.wind.valvoNix.flows.myline.account.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import app.basket.BankAccountBasket
import app.basket.BasketPaymentResponse
import firebase.Resource2
import firebase.Success
import it.wind.valvoNix.analyticsmanager.AnalyticsManager
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import it.wind.valvoNix.managers.ValvoNixManager

/**
 * View model of the bank-account form (AddContoFragment): keeps what the form entered and saves it
 * as the payment method of the current line's billing account.
 */
open class AddContoViewModel(windManager: ValvoNixManager, private val analyticsManager: AnalyticsManager,
                             rootCoordinator: RootCoordinator) : AccountViewModel(windManager, analyticsManager, rootCoordinator) {

    private var emailForTied: String = ""
    private var bankAccountFirstName: String = ""
    private var bankAccountLastName: String = ""
    private var bankAccountCode: String = ""

    /** "SUCCESS" or "FAILURE" once the last save has answered, null before. */
    var submitStatus: String? = null

    fun setEmailForTied(email: String) {
        emailForTied = email
    }

    fun setBankAccountFirstName(firstName: String) {
        bankAccountFirstName = firstName
    }

    fun setBankAccountLastName(lastName: String) {
        bankAccountLastName = lastName
    }

    fun setBankAccountCode(iban: String) {
        bankAccountCode = iban
    }

    /**
     * Saves the bank account entered (IBAN without spaces, holder, confirmation e-mail) as the
     * payment method; null when there is no current line to save it for.
     */
    fun savePaymentBankMethodForTied(): LiveData<Resource2<BasketPaymentResponse>>? {
        val line = currentLineValue ?: return null
        val bankAccount = BankAccountBasket(firstName = bankAccountFirstName, lastName = bankAccountLastName,
            iban = bankAccountCode.replace(" ", ""))
        return mWindManager.updatePaymentMethod(line, bankAccount, null, emailForTied).map { result ->
            submitStatus = if (result is Success) "SUCCESS" else "FAILURE"
            result
        }
    }

    /** Tracks the outcome of the payment-method change (the status of the last save). */
    fun trackEndEditMdpCollection() {
        getCollectionAnalyticsEvent(AnalyticsEvent.AnalyticsEventType.COLLECTION_EDIT_MDP_SAVE_STATUS)?.let {
            analyticsManager.trackEvent(it.addStatusSubmit(submitStatus).build())
        }
    }
}
