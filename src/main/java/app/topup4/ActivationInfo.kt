/*
 * Holds a top-up activation record (frequency, amount, payment card or PayPal details, offers,
 * basket, billing account) that Gson maps by each field's serialized name. It is also Serializable
 * for Java serialization. The payment type is stored as raw text and turned into an enum only when
 * read.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.model2.PaymentMethod
import java.io.Serializable

data class ActivationInfo(
    @Expose
    @SerializedName("frequency")
    var frequency: String = "",
    @Expose
    @SerializedName("frequencyValue")
    var frequencyValue: Double = 0.0,
    @Expose
    @SerializedName("creditCard")
    var creditCard: CreditCard? = null,
    @Expose
    @SerializedName("offers")
    var offers: List<TopUpOffer> = mutableListOf(),
    @Expose
    @SerializedName("paymentMethodInfo")
    var paymentMethodInfo: String = "",
    @Expose
    @SerializedName("paymentMethodType")
    var strPaymentMethodType: String = "",
    @Expose
    @SerializedName("amount")
    var amount: Double = 0.0,
    @Expose
    @SerializedName("active")
    var isActive: Boolean = false,
    @Expose
    @SerializedName("basketPOs")
    var basketPOs: BasketPOs? = null,
    @Expose
    @SerializedName("payPal")
    var payPal: PayPal? = null,
    @Expose
    @SerializedName("idBillingAccount")
    var idBillingAccount: String? = null
) : Serializable {
    /**
     * Computed on every read with PaymentMethod.valueOf, so strPaymentMethodType must exactly
     * match a constant name; the empty default or any other text throws IllegalArgumentException.
     */
    val paymentMethodTypeEnum: PaymentMethod
        get() = PaymentMethod.valueOf(strPaymentMethodType)
}
