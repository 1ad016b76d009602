/*
 * Gson-mapped request body describing proof of a bill payment, with optional bank-account,
 * paperless and postal proof parts that default to null; the mode string is exposed as an enum
 * through a computed getter.
 */
package billing2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentProofRequest(
    @Expose @SerializedName("billNumber") val billNumber: String?,
    @Expose @SerializedName("cdf") val cdf: String?,
    @Expose @SerializedName("issueDate") val issueDate: String?,
    @Expose @SerializedName("paymentAmount") val paymentAmount: String?,
    @Expose @SerializedName("mdpType") val mdpType: String?,
    @Expose @SerializedName("bankAccountProof") val bankAccountProof: BankAccountProof? = null,
    @Expose @SerializedName("paperlessProof") val paperlessProof: PostalProof? = null,
    @Expose @SerializedName("postalProof") val postalProof: PostalProof? = null
) {
    /**
     * Null or empty mdpType yields BillingMode.NONE; any other text must match a constant name
     * exactly, or valueOf throws IllegalArgumentException.
     */
    val mdpTypeEnum: BillingMode
        get() = if (mdpType?.isNotEmpty() == true) BillingMode.valueOf(mdpType) else BillingMode.NONE
}
