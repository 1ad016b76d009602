/*
 * Holds a PSD2 request body that Gson maps by the serialized names; each of the four nullable
 * fields defaults to an empty string or false.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PSD2Request(
    @Expose @SerializedName("idtransaction") val idTransaction: String? = "",
    @Expose @SerializedName("channel")val channel: String?="",
    @Expose @SerializedName("changeEmail") val changeEmail: Boolean? = false,
    @Expose @SerializedName("contractId") val contractId: String? ="",
) {

    /**
     * With defaults this gives PSD2Request(idTransaction=, channel=, changeEmail=false,
     * contractId=), and a null field prints as null.
     */
    override fun toString(): String {
        return "PSD2Request(idTransaction=$idTransaction, channel=$channel, changeEmail=$changeEmail, contractId=$contractId)"
    }
}
