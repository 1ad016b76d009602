/*
 * Holds one total per area under the same JSON keys as Events, each a nullable Long.
 */
package app.analytics

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OverallStats(
    @SerializedName("privacy")
    @Expose
    val privacy: Long? = null,
    @SerializedName("webContent")
    @Expose
    val webContent: Long? = null,
    @SerializedName("secureBrowsing")
    @Expose
    val secureBrowsing: Long? = null
)
