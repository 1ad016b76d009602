/*
 * Carries one pending item that Gson fills from the JSON keys in @SerializedName, with parseType
 * mapping the raw type text onto a PaymentAction.
 */
package app.topup4

import app.quanedex.PaymentAction
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ValidatePendingItem(
    @Expose @SerializedName(value = "pending") var pending: Boolean? = true,
    @Expose @SerializedName(value = "cdf") var cdf: String? = "",
    @Expose @SerializedName(value = "lastUpdate") var lastUpdate: String? = "",
    @Expose @SerializedName(value = "type") var type: String? = "",
    @Expose @SerializedName(value = "transactionStatus") var transactionStatus: String? = ""
) {
    // Falls back to NONE when the type is missing or unknown
    fun parseType(): PaymentAction {
        return try {
            // A null type makes !! throw NullPointerException, and an unmatched name makes valueOf
            // throw IllegalArgumentException. Both are Exceptions, so both yield NONE.
            PaymentAction.valueOf(type!!)
        } catch (e: Exception) {
            PaymentAction.NONE
        }
    }
}
