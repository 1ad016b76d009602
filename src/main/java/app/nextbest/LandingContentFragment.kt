package app.nextbest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model of a landing page. It has "imageForeground" and "openingText" where the banner has
 * "imageFisso"; absent keys read as null.
 */
data class LandingContentFragment(
    @Expose
    @SerializedName("ctas")
    private val ctas: List<Cta>?,
    @Expose
    @SerializedName("image")
    private val image: String?,
    @Expose
    @SerializedName("imageForeground")
    private val imageForeground: String?,
    @Expose
    @SerializedName("title")
    private val title: String?,
    @Expose
    @SerializedName("openingText")
    private val openingText: String?,
    @Expose
    @SerializedName("shortDescription")
    private val shortDescription: String?,
    @Expose
    @SerializedName("price")
    private val priceRaw: Price?
): ContentItem {

    fun getCtaItems() = ctas

    fun getImageUrl() = image

    fun getImageForegroundUrl() = imageForeground

    fun getOpeningTextValue() = openingText

    fun getFormattedPrice() = NextBestActionValidator.nullIfAmountEmpty(priceRaw)

    fun getShortDescriptionText() = shortDescription

    fun getTitleText() = title
}
