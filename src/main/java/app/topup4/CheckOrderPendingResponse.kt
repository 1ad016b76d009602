/*
 * Gson model of a pending-order check response carrying customer and contract identifiers.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON key phoneNumber fills lineId; absent keys keep the false or empty defaults.
 */
data class CheckOrderPendingResponse(
    @SerializedName("phoneNumber")
    @Expose
    var lineId:String="",
    @SerializedName("pending")
    @Expose
    var isPending:Boolean=false,
    @SerializedName("customerId")
    @Expose
    var customerId:String="",
    @SerializedName("contractId")
    @Expose
    var contractId:String=""
)
