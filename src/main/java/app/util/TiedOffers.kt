package app.util

import app.model2.Line
import app.topup4.ValidatePendingItem

/**
 * True when one of the line's options is among the tied offers (their codes). A null line or a
 * null list counts as no tied offer.
 */
fun hasTiedOffer(line: Line?, tiedOfferIds: List<String>?): Boolean {
    if (line == null || tiedOfferIds.isNullOrEmpty()) return false
    return line.options.any { it.code in tiedOfferIds }
}

/** True when one of the pending card checks is still pending for this cdf. */
fun List<ValidatePendingItem>.hasTiedOfferForCdf(cdf: String?): Boolean = any { it.pending == true && it.cdf == cdf }
