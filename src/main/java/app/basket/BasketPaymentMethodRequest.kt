/*
 * Holds the JSON body for a basket payment-method request. The three BasketRequestFactory builders
 * differ only in which nullable fields they leave null, and Gson takes each JSON key from
 * @SerializedName.
 */
package app.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * contractId is the only non-null field. communicationEmail and communicationAddress default to
 * null, but every other field must be passed, even when it is null.
 */
internal data class BasketPaymentMethodRequest (

    @Expose @SerializedName("brand")                    val brand: String?,
    @Expose @SerializedName("customerId")               val customerId: String?,
    @Expose @SerializedName("contractId")               val contractId: String,
    @Expose @SerializedName("productId")                val productId: String?,
    @Expose @SerializedName("basketId")                 val basketId: String?,
    @Expose @SerializedName("paymentMethodType")        val paymentMethodType: String?,
    @Expose @SerializedName("targetPaymentMethodId")    val targetPaymentMethodId: String?,
    @Expose @SerializedName("bankAccount")              val bankAccount: BankAccountBasket?,
    @Expose @SerializedName("creditCard")               val creditCard: CreditCardBasket?,
    @Expose @SerializedName("communicationEmail")       val communicationEmail: String? = null,
    @Expose @SerializedName("communicationAddress")     val communicationAddress: CommunicationAddress? = null

)
