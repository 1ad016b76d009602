/*
 * Data holder for a card type, defaulting to NONE, an untyped element and a payment type.
 */
package app.quanedex

import app.model2.PaymentType

data class CardAccountItem (var cardAccountType: CardType = CardType.NONE, val elementItem: Any?, var paymentType: PaymentType)
