/*
 * Identifies one basket line to remove by contract, basket and line id, all three non-null.
 */
package app.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BasketDeleteRequest(
    @SerializedName("contractId")
    @Expose
    val contractId: String,
    @SerializedName("lineId")
    @Expose
    val lineId: String,
    @SerializedName("basketId")
    @Expose
    val basketId: String
)
