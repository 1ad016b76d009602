/*
 * Carries one customer line's payment-method choice and terms flag, serialized by Gson under the
 * given names; internal limits its use to this module.
 */
package billing2

import app.basket.BasketPaymentMethodRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class PaymentMethodRequest (
        @Expose @SerializedName("acceptedTerms") private val acceptedTerms: Boolean,
        @Expose @SerializedName("paymentMethod") private val paymentMethod: BasketPaymentMethodRequest,
        @Expose @SerializedName("customerId") private val customerId: String,
        @Expose @SerializedName("lineId") private val lineId: String,
) {

    /**
     * The getters are the only read access, since every field is private.
     */
    fun getAcceptedTerms(): Boolean = acceptedTerms
    fun getCustomerId(): String = customerId
    fun getLineId(): String = lineId
    fun getPaymentMethod(): BasketPaymentMethodRequest = paymentMethod
}
