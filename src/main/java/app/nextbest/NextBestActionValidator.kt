/*
 * Extension helpers that check a list of banner actions and drop prices with no amount.
 */
package app.nextbest

import app.plan.Logger

fun List<NextBestAction<BannerContentFragment>>.areAllValid(): Boolean {
    var isValid = true
    for (item in this) {
        // The && short-circuits, so items after the first invalid one are not checked or logged.
        // An empty list stays true.
        isValid = isValid && item.isValid()
    }
    Logger.shared.debug("isValidResponse $isValid", "CMA_LOG")
    return isValid
}

fun Price?.nullIfAmountEmpty(): Price? = if (this?.amount.isNullOrEmpty()) null else this
