/*
 * Groups overall totals with dated event lists for the same areas; both default to null.
 */
package app.analytics

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AnalyticsCluster(
    @SerializedName("overallStats")
    @Expose
    val overallStats: OverallStats? = null,
    @SerializedName("events")
    @Expose
    val events: Events? = null,
)
