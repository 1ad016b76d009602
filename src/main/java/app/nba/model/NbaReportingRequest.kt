/*
 * Groups a container name and its ranked results into one reporting payload, which Gson writes
 * under the keys ContainerName and RankedResults.
 */
package app.nba.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NbaReportingRequest(

    @SerializedName("ContainerName")
    @Expose
    val containerName: String,
    @SerializedName("RankedResults")
    @Expose
    val rankedResult: List<NbaReportingRankedResult>

) {
    override fun toString(): String {
        return "NbaReportingRequest(containerName=$containerName, rankedResult=$rankedResult)"
    }

}
