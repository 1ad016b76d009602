package it.wind.valvoNix.flows.offer.valmenex.models

import app.topup4.CreditCard

/**
 * What the user chose for an autorefill (always-on top-up) while activating or editing it: the
 * top-up amount and the monthly maximum, the card it is charged on (with its expiry month and
 * year) and its network code, and the networks the offer accepts (each a map with its
 * "circuitName").
 */
class AutorefillData(
    var autorefillAmount: AutoRefillValueItem? = null,
    var autorefillMaxAmout: AutoRefillValueItem? = null,
    var networkMap: List<Map<String, String>>? = null,
    var networkCode: String? = null,
    var monthSelected: String? = null,
    var yearsSelected: String? = null,
    var mCreditCard: CreditCard? = null
)
