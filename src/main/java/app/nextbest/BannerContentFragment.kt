/*
 * Carries one banner's content as Gson maps it from JSON, with private fields read back through
 * getters; the key imageFisso fills imageFixLine, and all fields are nullable.
 */
package app.nextbest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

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
    val ctaList get() = ctas

    val imageUrl get() = image

    val imageFixedUrl get() = imageFixLine

    /**
     * Evaluated on every read by calling nullIfAmountEmpty on the nullable priceRaw, while
     * getPriceRaw returns it as stored.
     */
    val formattedPrice get() = priceRaw.nullIfAmountEmpty()

    fun getPriceRaw() = priceRaw

    val shortDescriptionText get() = shortDescription

    val titleText get() = title
}
