package app.nextbest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model of a banner. Every field is nullable, so a missing JSON key reads as null and callers
 * must handle it.
 */
data class BannerContentFragment(
    @Expose
    @SerializedName("image")
    private val image: String?,
    @Expose
    @SerializedName("imageFisso")
    private val imageFixLine: String?,
    @Expose
    @SerializedName("title")
    private val title: String?,
    @Expose
    @SerializedName("shortDescription")
    private val shortDescription: String?,
    @Expose
    @SerializedName("ctas")
    private val ctas: List<Cta>?,
    @Expose
    @SerializedName("price")
    private val priceRaw: Price?
) : ContentItem {
    fun getCtaList() = ctas

    fun getImageUrl() = image

    fun getImageFixedUrl() = imageFixLine

    fun getFormattedPrice() = NextBestActionValidator.nullIfAmountEmpty(priceRaw)

    fun getPriceRaw() = priceRaw

    fun getShortDescriptionText() = shortDescription

    fun getTitleText() = title
}
