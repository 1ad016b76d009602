/*
 * Carries msisdn and scratchCode under matching JSON keys for a scratch-card top-up, and neither
 * field has a default.
 */
package app.topup4

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TopUpScratchCardRequest(
    @Expose
    @SerializedName("msisdn")
    var msisdn: String,
    @Expose
    @SerializedName("scratchCode")
    var scratchCode: String
) {
    override fun toString() = "TopUpSubmissionRequestScratchCard(msisdn=$msisdn, scratchCode=$scratchCode)"
}
