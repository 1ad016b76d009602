/*
 * Mutable holder for a payment-method change: status flags, the selected method type and the
 * billing account, card, PayPal agreement, scratch code or card alias it concerns, all defaulting
 * to false or null.
 */
package payment.widget

import app.model2.PaymentMethod
import app.topup4.BillingAccount
import app.topup4.CreditCard
import app.topup4.PayPalAgreement

data class PaymentMethodsWidgetUpdate(
    var isValid: Boolean = false,
    var toSave: Boolean = false,
    var toDelete: Boolean = false,
    var isRegistered: Boolean = false,
    var type: PaymentMethod? = null,
    var billingAccount: BillingAccount? = null,
    var creditCard: CreditCard? = null,
    var payPalAgreement: PayPalAgreement? = null,
    var scratchCardCode: String? = null,
    var aliasCreditCardToDelete: String? = null
)
