/*
 * Reads a basket payment reply, mapping lifecycleStatus to status and basketPaymentsId to
 * trackingId.
 */
package app.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BasketPaymentResponse (

    @Expose @SerializedName("lifecycleStatus")  val status: String?,
    @Expose @SerializedName("basketPaymentsId") val trackingId: String?

)
