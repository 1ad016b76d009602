/*
 * Carries a next-best action's container, identifier, rank and offer code. fromNextBestAction
 * copies these values and turns a missing container or identifier into an empty string.
 */
package app.offers3

import app.nextbest.NextBestAction

data class Metadata(
    val container: String,
    val identifier: String,
    val rank: Int,
    val offerCode: String?
) {

    val containerValue: String get() = container
    val identifierValue: String get() = identifier
    val rankValue: Int get() = rank
    val offerCodeValue: String? get() = offerCode

    companion object {

        fun fromNextBestAction(nba: NextBestAction<*>): Metadata {
            return Metadata(
                container = nba.containerCopy.orEmpty(),
                identifier = nba.interactionIdRef.orEmpty(),
                rank = nba.rankValue,
                offerCode = nba.offerCodeRef
            )
        }
    }
}

/**
 * Gives "" for null and returns any other string unchanged, so the non-null fields always get a
 * value.
 */
private fun String?.orEmpty() = this?.ifEmpty { "" } ?: ""
