/*
 * Carries the reply to a PayPal submission: ids, redirect URL, token, amounts kept as strings,
 * operation date, success flag and optional special top-up data. Every field has a default, so a
 * missing JSON key leaves an empty string, false or null.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PayPalSubmissionResponse(
    @Expose @SerializedName("transactionId") var transactionId: String = "",
    @Expose @SerializedName("redirect_url") var redirectUrl: String = "",
    @Expose @SerializedName("token_paypal") var payPalToken: String = "",
    @Expose @SerializedName("amount") var amount: String = "",
    @Expose @SerializedName("amountpaid") var amountPaid: String = "",
    @Expose @SerializedName("dataOperazione") var transactionDate: String = "",
    @Expose @SerializedName("successful") var isSuccess: Boolean = false,
    @Expose @SerializedName("special") var specialTopUpData: SpecialTopUpData? = null
) {

    /**
     * The label reads PayPalSubmissionResponseData, not the class name, and amount and
     * specialTopUpData are left out of the text.
     */
    override fun toString(): String = "PayPalSubmissionResponseData" +
            "(transactionId=$transactionId" +
            ", redirectUrl=$redirectUrl" +
            ", payPalToken=$payPalToken" +
            ", amountPaid=$amountPaid" +
            ", transactionDate=$transactionDate" +
            ", isSuccess=$isSuccess" +
            ")"
}
