/*
 * Builds the body that confirms a top-up payment submission. It holds a required transaction id
 * (sent under the key idtransaction), a token and a channel that defaults to MOBILE.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A non-null token resolves to this constructor and yields the same object as the secondary one.
 * channelValue can still change the channel afterwards.
 */
data class TopUpPaymentSubmissionConfirmationRequest(
    @Expose
    @SerializedName("idtransaction")
    private var transactionId: String,
    @Expose
    @SerializedName("token")
    private var token: String = "",
    @Expose
    @SerializedName("channel")
    private var channel: String = "MOBILE"
) {

    // A missing token is sent as an empty string on the mobile channel
    constructor(transactionId: String, token: String?) : this(transactionId, token ?: "", "MOBILE")

    var channelValue: String
        get() = channel
        set(value) {
            channel = value
        }
    var tokenValue: String
        get() = token
        set(value) {
            token = value
        }

    var transactionIdValue: String
        get() = transactionId
        set(value) {
            transactionId = value
        }
}
