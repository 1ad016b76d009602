package it.wind.valvoNix.flows.myline.account.model

import app.quanedex.EventKind
import app.quanedex.OperationStatus
import app.quanedex.PaymentAction
import app.quanedex.SettingsSection
import billing2.PaymentMethod
import java.io.Serializable

/**
 * What the account thank-you page shows after an operation (a bill paid, a proof of payment sent, a
 * payment method changed): the outcome, the negative event the billing account was in and the
 * screen the operation started from, with the details of that operation.
 */
data class AccountThankYouPageModel(
    val operation: PaymentAction,
    val result: OperationStatus,
    val eventType: EventKind,
    val origin: SettingsSection,
    val amount: String?,
    val paymentDate: String?,
    val paymentType: String?,
    val thkMessage: String?,
    val offerMessage: String?,
    val transactionId: String?,
    val businessCodes: List<String>?,
    val billNumber: String?,
    val cdf: String?,
    val newPaymentMethodType: PaymentMethod?
) : Serializable {

    /** A bill paid: amount, date, payment type and transaction of the payment, and its business codes. */
    constructor(operation: PaymentAction, result: OperationStatus, eventType: EventKind, origin: SettingsSection,
                amount: String?, paymentDate: String?, paymentType: String?, thkMessage: String?, offerMessage: String?,
                transactionId: String?, businessCodes: List<String>?) :
            this(operation, result, eventType, origin, amount, paymentDate, paymentType, thkMessage, offerMessage,
                transactionId, businessCodes, null, null, null)

    /** A proof of payment sent for a bill, with the amount stated. */
    constructor(operation: PaymentAction, result: OperationStatus, eventType: EventKind, origin: SettingsSection,
                billNumber: String?, amount: String?) :
            this(operation, result, eventType, origin, amount, null, null, null, null, null, null, billNumber, null, null)

    /** The payment method of a billing account changed. */
    constructor(operation: PaymentAction, result: OperationStatus, eventType: EventKind, origin: SettingsSection,
                cdf: String?, newPaymentMethodType: PaymentMethod?) :
            this(operation, result, eventType, origin, null, null, null, null, null, null, null, null, cdf, newPaymentMethodType)
}
