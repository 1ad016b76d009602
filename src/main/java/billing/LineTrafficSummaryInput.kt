/*
 * Carries the input for a line traffic summary request, with each field mapped by Gson to the JSON
 * key in its SerializedName and marked Expose.
 */
package billing

import app.model2.PaymentType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The property easypay uses the JSON key easyPay, so renaming the property does not change the
 * wire format; mobile, easypay and paginationOffset default to null rather than false or empty.
 */
data class LineTrafficSummaryInput (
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
    @SerializedName("mobile")
    var mobile: Boolean? = null,

    @Expose
    @SerializedName("easyPay")
    var easypay: Boolean? = null,

    @Expose
    @SerializedName("startDate")
    var startDate: String? = "",

    @Expose
    @SerializedName("endDate")
    var endDate: String? = "",

    @Expose
    @SerializedName("page")
    var page: Int = 0,

    @Expose
    @SerializedName("paginationOffset")
    var paginationOffset: String? = null
)
