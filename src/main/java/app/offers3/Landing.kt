/*
 * Builds a landing-page model from a next-best-action landing fragment. Text and image fields are
 * copied as they are, and the price goes through the landing-specific Price converter. Every CTA
 * is converted, and metadata is built from the whole action.
 */
package app.offers3

import app.nextbest.LandingContentFragment as LandingContent
import app.nextbest.NextBestAction

data class Landing(
    val backgroundImageUrl: String?,
    val openingText: String?,
    val title: String?,
    val imageForeground: String?,
    val shortDescription: String?,
    val price: Price?,
    val ctas: List<CallToAction>?,
    val metadata: Metadata
) {

    val ctasValue: List<CallToAction>? get() = ctas
    val metadataValue: Metadata get() = metadata
    val openingTextValue: String? get() = openingText
    val titleValue: String? get() = title
    val shortDescriptionValue: String? get() = shortDescription

    companion object {

        fun fromNextBestAction(nba: NextBestAction<LandingContent>): Landing {
            with(nba.fragmentRef) {
                return Landing(
                    backgroundImageUrl = imageUrl,
                    openingText = openingTextValue,
                    title = titleText,
                    imageForeground = imageForegroundUrl,
                    shortDescription = shortDescriptionText,
                    price = formattedPrice?.let { Price.fromNbaLandingPrice(it) },
                    ctas = ctaItems?.map { CallToAction.fromCta(it) } ?: emptyList(),
                    metadata = Metadata.fromNextBestAction(nba)
                )
            }
        }
    }
}
