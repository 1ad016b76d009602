package app.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/***
 * Data class for the basket submit response
 * */
data class BasketSubmitResponse(
    @Expose @SerializedName("status") val status: String?,
    @Expose @SerializedName("trackingId") val trackingId: String?
)
