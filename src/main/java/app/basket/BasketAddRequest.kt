/*
 * Request body for adding to a basket: customer and contract ids are required, while basket,
 * product and attributes may be null.
 */
package app.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BasketAddRequest (
    @SerializedName("customerId")
    @Expose
    val customerId: String,
    @SerializedName("contractId")
    @Expose
    val contractId: String,
    @SerializedName("basketId")
    @Expose
    val basketId: String?,
    @SerializedName("productId")
    @Expose
    val productId: String?,
    @SerializedName("attributes")
    @Expose
    val attributes: Attributes?
)
