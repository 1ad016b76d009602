/*
 * Gson model of a billing account; each property maps to the JSON key named in its
 * @SerializedName.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent JSON keys leave the property false or empty.
 */
data class BillingAccount(
    @SerializedName("active")
    @Expose
    var isActive: Boolean=false,
    @SerializedName("billingCode")
    @Expose
    var billingCode: String="",
    @SerializedName("paymentMethod")
    @Expose
    var paymentMethod: String="",
    @SerializedName("paymentMethodAttribute")
    @Expose
    var paymentMethodAttribute: String="",
    @SerializedName("msisdn")
    @Expose
    var msisdn:String=""
)
