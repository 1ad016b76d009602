/*
 * Describes which line a service request is about, as a Gson-serializable body.
 */
package app.line

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All five values are non-null with no defaults, so each must be given when the request is built.
 */
data class LineServiceRequest (
    @SerializedName("paymentType")
    @Expose
    val paymentType: String,
    @SerializedName("contractId")
    @Expose
    val contractId: String,
    @SerializedName("customerId")
    @Expose
    val customerId: String,
    @SerializedName("lineId")
    @Expose
    val lineId: String,
    @SerializedName("lineType")
    @Expose
    val lineType: String
)
