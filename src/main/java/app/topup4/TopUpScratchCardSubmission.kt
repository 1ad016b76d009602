/*
 * Scratch-card submission body in which scratchCode serializes under the lowercase key
 * scratchcode, and channel defaults to MOBILE.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TopUpScratchCardSubmission @JvmOverloads constructor(
    @Expose
    @SerializedName("msisdn")
    var msisdn: String,
    @Expose
    @SerializedName("scratchcode")
    var scratchCode: String,
    @Expose
    @SerializedName("channel")
    var channel: String = "MOBILE"
) {
    override fun toString() = "TopUpSubmissionScratchCard(msisdn=$msisdn, scratchCode=$scratchCode, channel=$channel)"
}
