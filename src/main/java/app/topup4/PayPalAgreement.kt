/*
 * Holds a PayPal agreement's active flag, id, email and payer id, each read from or written to
 * JSON under its Gson key.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PayPalAgreement(
    @Expose @SerializedName("active") var isActive: Boolean = false,
    @Expose @SerializedName("agreementId") var agreementId: String = "",
    @Expose @SerializedName("email") var email: String = "",
    @Expose @SerializedName("payerId") var payerId: String = ""
) {

    /**
     * Builds the text by hand in data-class style and includes all four fields, email and payerId
     * among them.
     */
    override fun toString(): String = "PayPalAgreement" +
            "(isActive=$isActive" +
            ", agreementId=$agreementId" +
            ", email=$email" +
            ", payerId=$payerId" +
            ")"
}
