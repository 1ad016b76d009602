/*
 * Mutable holder for one payment-method widget change: validity and save/create/delete flags, the
 * chosen method type, and optional details for a billing account, card, PayPal agreement, scratch
 * card or alias.
 */
package it.wind.valvoNix.helpers.wind.pmw.model

import app.model2.PaymentMethod
import app.topup4.BillingAccount
import app.topup4.CreditCard
import app.topup4.PayPalAgreement

/**
 * Being a data class, equality and copy cover all eleven constructor properties; every default is
 * false or null, so a no-argument instance starts invalid with nothing selected.
 */
data class PaymentMethodsWidgetUpdate(
    var isValid: Boolean = false,
    var toSave: Boolean = false,
    var toCreate: Boolean = false,
    var toDelete: Boolean = false,
    var isRegistered: Boolean = false,
    var type: PaymentMethod? = null,

    var billingAccount: BillingAccount? = null,
    var creditCard: CreditCard? = null,
    var payPalAgreement: PayPalAgreement? = null,
    var scratchCardCode: String? = null,
    var aliasCreditCardToDelete: String? = null
)
