/*
 * Holds a transaction id, token and channel, written under the idtransaction, token and channel
 * JSON keys.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BillingPayPaymentSubmissionConfirmationRequest(

    @Expose
    @SerializedName("idtransaction")
    var transactionId: String,

    @Expose
    @SerializedName("token")
    var token: String = "",

    @Expose
    @SerializedName("channel")
    var channel: String = "MOBILE"

) {

    /**
     * Accepts a nullable token and stores null as an empty string, with channel always MOBILE.
     */
    constructor(transactionId: String, token: String?) :
            this(transactionId = transactionId, token = token.orEmpty(), channel = "MOBILE")

}
