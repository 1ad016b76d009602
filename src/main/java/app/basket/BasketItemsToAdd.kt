/*
 * Describes one entry in a basket-create request for Gson. Every field is nullable and defaults to
 * null, so a caller sets only the fields that a given entry needs.
 */
package app.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * createTiedOrderRequest builds these in two shapes: attributes plus productId, or an action of
 * "add" or "remove" plus productId.
 */
data class BasketItemsToAdd (

    @Expose @SerializedName("action")           val action:            String?     = null,
    @Expose @SerializedName("agreementId")      val agreementId:       String?     = null,
    @Expose @SerializedName("attributes")       val attributes:        Attributes? = null,
    @Expose @SerializedName("basketId")         val basketId:          String?     = null,
    @Expose @SerializedName("parentBasketItemId")  val parentBasketItemId:     String?     = null,
    @Expose @SerializedName("parentProductId")  val parentProductId:     String?     = null,
    @Expose @SerializedName("productId")        val productId:         String?     = null,
    @Expose @SerializedName("targetProductId")  val targetProductId:   String?     = null,

)
