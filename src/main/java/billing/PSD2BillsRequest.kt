/*
 * Carries a PSD2 bills request as read from JSON and turns it into a PSD2Request for further
 * processing.
 */
package billing

import app.topup4.PSD2Request
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PSD2BillsRequest(
    @Expose
    @SerializedName("idtransaction")
    val idTransaction: String?="",
    @Expose
    @SerializedName("channel")
    val channel: String?="",
    @Expose
    @SerializedName("changeEmail")
    val changeEmail: Boolean? = false,
    @Expose
    @SerializedName("contractId")
    val contractId: String? = "",
    @Expose
    @SerializedName("token")
    val token: String?="",
    @Expose
    @SerializedName("resultUrlDone")
    val resultUrlDone: String?
){
    /**
     * Passes idTransaction, channel, changeEmail and contractId by position, so their order must
     * follow PSD2Request's parameters; token and resultUrlDone are not carried over.
     */
    fun toBillsRequest(): PSD2Request =  PSD2Request(
        idTransaction,
        channel,
        changeEmail,
        contractId
    )
}
