/*
 * Holds a submission reply: transaction id and key, a redirect URL, a PayPal token and a nested
 * PaymentRedirectRequest under the JSON key siaRedirect. Every field defaults to an empty string
 * or a new object, yet all are nullable, so an explicit JSON null still comes through as null.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SubmissionPSD2Response(
    @Expose @SerializedName("transactionId") var transactionId: String? = "",
    @Expose @SerializedName("redirectUrl") var redirectUrl: String? = "",
    @Expose @SerializedName("siaRedirect") var siaRedirect: PaymentRedirectRequest? = PaymentRedirectRequest(),
    @Expose @SerializedName("tokenPaypal") var tokenPaypal: String? = "",
    @Expose @SerializedName("transactionKey") var transactionKey: String? = ""
) {

    fun getTokenPaypalValue(): String? {
        return tokenPaypal
    }

    fun getRedirectUrlValue(): String? {
        return redirectUrl
    }

    fun getSiaRedirectValue(): PaymentRedirectRequest? {
        return siaRedirect
    }

    fun getTransactionIdValue(): String? {
        return transactionId
    }

    fun getTransactionKeyValue(): String? {
        return transactionKey
    }

    override fun toString(): String {
        // Prints tokenPaypal under the label payPalToken.
        return "SubmissionPSD2Response(transactionId=${transactionId}, redirectUrl=${redirectUrl}, siaRedirect=${siaRedirect}, payPalToken=${tokenPaypal}, transactionKey=${transactionKey})"
    }

}
