package app.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/***
 * Data class for the basket submit request
 * */
data class BasketSubmitRequest(
    @Expose @SerializedName("contractId") val contractId: String,
    @Expose @SerializedName("lineId") val lineId: String,
    @Expose @SerializedName("basketId") val basketId: String
)
