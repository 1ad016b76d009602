/*
 * Holds one ranked result of an NBA reporting request, and each property is written under the
 * capitalized JSON key named in its SerializedName.
 */
package app.nba.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Callers may leave out channel and triggerSMS, which then default to "Web" and false.
 */
data class NbaReportingRankedResult(

    @SerializedName("Identifier")
    @Expose
    val identifier: String,
    @SerializedName("Outcome")
    @Expose
    val outcome: String,
    @SerializedName("Rank")
    @Expose
    val rank: Int,
    @SerializedName("Channel")
    @Expose
    val channel: String = "Web",
    @SerializedName("TriggerSMS")
    @Expose
    val triggerSMS: Boolean = false
) {

    override fun toString(): String {
        return "NbaReportingRankedResult(identifier=$identifier, outcome=$outcome, rank=$rank, channel=$channel, triggerSMS=$triggerSMS)"
    }

}
