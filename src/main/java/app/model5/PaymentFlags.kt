/*
 * Gson model with two payment-method flags; both are nullable, so an explicit JSON null replaces
 * the false default.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentFlags constructor(
    @field:Expose
    @field:SerializedName("creditCard")
    var creditCard: Boolean? = false,

    @field:Expose
    @field:SerializedName("payPal")
    var payPal: Boolean? = false
)
