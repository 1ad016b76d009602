package app.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/***
 * Data class for the communication address
 * */
data class CommunicationAddress(
    @Expose @SerializedName("address")
    val address: String,
    @Expose @SerializedName("streetNumber")
    val streetNumber: String,
    @Expose @SerializedName("city")
    val city: String,
    @Expose @SerializedName("province")
    val province: String,
    @Expose @SerializedName("postalCode")
    val postalCode: String,

    )
