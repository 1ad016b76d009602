/*
 * Two Gson-mapped flags: the JSON keys creditCard and payPal fill isCreditCard and isPayPal.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both parameters have defaults, which gives Gson a no-argument constructor.
 */
data class UserPaymentMethods(
    @SerializedName("creditCard")
    @Expose
    var isCreditCard: Boolean = false,
    @SerializedName("payPal")
    @Expose
    var isPayPal: Boolean = false
)
