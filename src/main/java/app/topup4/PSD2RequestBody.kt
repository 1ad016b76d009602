/*
 * Holds the JSON body of a PSD2 request, and each @SerializedName fixes the key used on the wire.
 * Only token and transactionKey are var, so only they can be filled in after construction, through
 * tokenValue and transactionKeyValue.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PSD2RequestBody(
    @Expose
    @SerializedName("idtransaction")
    private val idTransaction: String? = "",
    @Expose
    @SerializedName("channel")
    private val channel: String? = "",
    @Expose
    @SerializedName("changeEmail")
    private val changeEmail: Boolean? = false,
    @Expose
    @SerializedName("token")
    private var token: String? = "",
    @Expose
    @SerializedName("transactionKey")
    private var transactionKey: String? = "",
    @Expose
    @SerializedName("rechargedLineId")
    private val rechargedLineId: String? = "",
    @Expose
    @SerializedName("contractId")
    private val contractId: String? = null,
) {

    /**
     * Reads and writes token directly, so it adds nothing to equals or hashCode beyond token
     * itself.
     */
    var tokenValue: String?
        get() = token
        set(value) {
            token = value
        }

    var transactionKeyValue: String?
        get() = transactionKey
        set(value) {
            transactionKey = value
        }

}
