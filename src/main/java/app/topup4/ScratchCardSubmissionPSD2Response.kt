/*
 * Holds a scratch card submission result that Gson fills from the JSON keys in each
 * @SerializedName, such as dataOperazione into transactionDate. Being Serializable lets instances
 * travel as Java-serialized objects, and parseStatus turns the raw status text into a
 * ResultStatus.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ScratchCardSubmissionPSD2Response(
    @Expose @SerializedName(value = "transactionId") var transactionId: String? = "",
    @Expose @SerializedName(value = "status") var status: String? = "",
    @Expose @SerializedName(value = "amount") var amount: String? = "",
    @Expose @SerializedName(value = "amountpaid") var amountPaid: String? = "",
    @Expose @SerializedName(value = "dataOperazione") var transactionDate: String? = "",
    @Expose @SerializedName(value = "businessCodes") var businessCodes: MutableList<String?>? = mutableListOf(),
    @Expose @SerializedName(value = "special") var specialTopUpData: SpecialTopUpData? = null
) : Serializable {
    // Falls back to NONE when the status is missing or unknown
    fun parseStatus(): ResultStatus {
        return try {
            // valueOf needs the exact, case-sensitive constant name. A null status makes !! throw,
            // and the Throwable catch turns that into NONE as well.
            ResultStatus.valueOf(status!!)
        } catch (e: Throwable) {
            ResultStatus.NONE
        }
    }
}
