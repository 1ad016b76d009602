/*
 * Gson model for a checkout reply with basket id, cost, optional upfront discount and reference
 * number.
 */
package mnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A null upfrontDiscount marks a missing discount; referenceNumber has no default.
 */
data class MnpCheckoutResponse(
    @Expose
    @SerializedName("basketId")
    var basketId: String = "",
    @Expose
    @SerializedName("cost")
    var cost: Double = 0.0,
    @Expose
    @SerializedName("upfrontDiscount")
    var upfrontDiscount: Double? = null,
    @Expose
    @SerializedName("referenceNumber")
    var referenceNumber: String
)
