/*
 * Serializable Gson wrapper for the trafficItems list, which defaults to null.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TrafficSummaryDetails(
    @SerializedName("trafficItems")
    @Expose
    var trafficItems: List<LineTrafficItem>? = null
) : Serializable
