package app.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/***
 * Data class for the credit card basket
 * */
data class CreditCardBasket(
    @Expose @SerializedName("alias") val alias: String? = null,
    @Expose @SerializedName("cardPaymentType") val cardPaymentType: String? = null,
    @Expose @SerializedName("cardType") val cardType: String? = null,
    @Expose @SerializedName("cvv") val cvv: String? = null,
    @Expose @SerializedName("expiryMonth") val expiryMonth: Int? = null,
    @Expose @SerializedName("expiryYear") val expiryYear: Int? = null,
    @Expose @SerializedName("expirationDate") val expirationDate: String? = null,
    @Expose @SerializedName("gateway") val gateway: String? = null,
    @Expose @SerializedName("holderName") val holderName: String? = null,
    @Expose @SerializedName("issuerCountry") val issuerCountry: String? = null,
    @Expose @SerializedName("pan") val pan: String? = null,
    @Expose @SerializedName("maskedPan") val maskedPan: String? = null,
    @Expose @SerializedName("tid") val tid: String? = null,
    @Expose @SerializedName("network") val network: String? = null,
    @Expose @SerializedName("cardHolder") val cardHolder: String? = null,
    @Expose @SerializedName("cardHolderName") val cardHolderName: String? = null,
    @Expose @SerializedName("holder") val holder: String? = null,
    @Expose @SerializedName("encryptCC") val encryptCC: String? = null,
    @Expose @SerializedName("authnumber") val authnumber: String? = null,
    @Expose @SerializedName("verifyId") val verifyId: String? = null,
    @Expose @SerializedName("ssnVat") val ssnVat: String? = null,
    @Expose @SerializedName("biller") val biller: Boolean? = null,
    @Expose @SerializedName("customerAsCreditCardHolder") val customerAsCreditCardHolder: Boolean? = null
)
