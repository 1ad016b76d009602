/*
 * Holds the input for a line traffic query, with each field serialized by Gson under its
 * SerializedName key and marked Expose so it is kept when unannotated fields are excluded.
 */
package billing

import app.model2.PaymentType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so missing JSON keys leave these values: page is 0, billedOnly is
 * false, and paymentType is null.
 */
data class LineTrafficGdpInput (

    @Expose
    @SerializedName("contractId")
    var contractId: String = "",

    @Expose
    @SerializedName("lineId")
    var lineId: String = "",

    @Expose
    @SerializedName("paymentType")
    var paymentType: PaymentType? = null,

    @Expose
    @SerializedName("startDate")
    var startDate: String? = "",

    @Expose
    @SerializedName("endDate")
    var endDate: String? = "",

    @Expose
    @SerializedName("insightType")
    var insightType: String = "",

    @Expose
    @SerializedName("page")
    var page : Int = 0,

    @Expose
    @SerializedName("pageOffset")
    var pageOffset: String = "",

    @Expose
    @SerializedName("billedOnly")
    var billedOnly: Boolean? = false
)
