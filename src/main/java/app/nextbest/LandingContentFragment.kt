/*
 * Carries a landing page's content as Gson maps it from JSON, like the banner variant but with a
 * foreground image and opening text; private nullable fields are read through getters.
 */
package app.nextbest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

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

    val ctaItems get() = ctas

    val imageUrl get() = image

    val imageForegroundUrl get() = imageForeground

    val openingTextValue get() = openingText

    /**
     * Recomputed on each read by calling nullIfAmountEmpty on the nullable priceRaw, so no value
     * is cached.
     */
    val formattedPrice get() = priceRaw.nullIfAmountEmpty()

    val shortDescriptionText get() = shortDescription

    val titleText get() = title
}
