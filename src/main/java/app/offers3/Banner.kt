/*
 * Builds a banner model, with every field nullable, from a next-best-action banner fragment. The
 * companion factory copies the image and text fields straight across and converts the price
 * through Price. It keeps only the first call to action, and it builds metadata from the whole
 * action rather than from the fragment alone. The *Value getters return the same fields unchanged.
 */
package app.offers3

import app.nextbest.BannerContentFragment as BannerContent
import app.nextbest.NextBestAction

data class Banner(
    val image: String?,
    val imageFixLine: String?,
    val title: String?,
    val shortDescription: String?,
    val price: Price?,
    val callToAction: CallToAction?,
    val metadata: Metadata?
) {

    val imageFixLineValue: String? get() = imageFixLine
    val titleValue: String? get() = title
    val shortDescriptionValue: String? get() = shortDescription
    val priceValue: Price? get() = price
    val callToActionValue: CallToAction? get() = callToAction
    val metadataValue: Metadata? get() = metadata

    companion object {

        fun fromNextBest(nbaBanner: NextBestAction<BannerContent>): Banner {
            with(nbaBanner.fragmentRef) {
                return Banner(
                    image = imageUrl,
                    imageFixLine = imageFixedUrl,
                    title = titleText,
                    shortDescription = shortDescriptionText,
                    price = formattedPrice?.let { Price.fromNbaPrice(it) },
                    callToAction = ctaList?.firstOrNull()?.let { CallToAction.fromCta(it) },
                    metadata = Metadata.fromNextBestAction(nbaBanner)
                )
            }
        }
    }
}
