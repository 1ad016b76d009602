/*
 * Builds display texts for an offer price from a next-best-action price in one of two ways.
 * fromNbaPrice copies the amount whole into priceInt with an empty mantissa. fromNbaLandingPrice
 * splits the amount into an integer part and a comma-prefixed decimal part.
 */
package app.offers3

import app.nextbest.Price as NextBestPrice

data class Price(
    val labelTop: String? = null,
    val crossedOutPrice: String? = null,
    val priceInt: String,
    val priceMantissa: String,
    val recurrence: String? = null
) {

    val priceIntValue: String get() = priceInt
    val recurrenceValue: String? get() = recurrence

    companion object {

        fun fromNbaPrice(price: NextBestPrice): Price {
            return Price(
                labelTop = price.textPriceUpText,
                crossedOutPrice = price.crossedOutPriceText,
                priceInt = price.amountText,
                priceMantissa = "",
                recurrence = price.frequencyText
            )
        }

        fun fromNbaLandingPrice(price: NextBestPrice): Price {
            price.amountText.run {
                // Dots become commas before the split, so "12.99" gives ("12", "99") and a
                // mantissa text of ",99". An empty amount skips the split and gives ("", null).
                val (priceInt, mantissa) = takeIf { isEmpty() }
                    ?.let { Pair("", null) }
                    ?: splitPrice(replace(".", ","))
                val mantissaText =
                    if (mantissa.isNullOrEmpty()) "" else ",$mantissa"

                return Price(
                    labelTop = price.textPriceUpText,
                    crossedOutPrice = price.crossedOutPriceText,
                    priceInt = priceInt,
                    priceMantissa = mantissaText,
                    recurrence = price.frequencyText
                )
            }
        }

        /**
         * With no comma the mantissa is null. Text after a second comma is dropped.
         */
        private fun splitPrice(price: String): Pair<String, String?> {
            val priceParts = price.split(",")
            return Pair(priceParts.getOrNull(0).orEmpty(), priceParts.getOrNull(1))
        }
    }
}
