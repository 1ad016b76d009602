/*
 * Request body for creating a basket for a customer and contract in a given channel and sales
 * type, optionally with items to add.
 */
package app.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BasketCreateRequest(
    @SerializedName("customerId")
    @Expose
    val customerId: String,
    @SerializedName("contractId")
    @Expose
    val contractId: String,
    @SerializedName("contextChannel")
    @Expose
    val contextChannel: String,
    @SerializedName("contextSalesType")
    @Expose
    val contextSalesType: String,
    @SerializedName("basketItemsToAdd")
    @Expose
    val basketItemsToAdd: List<BasketItemsToAdd>?
)
