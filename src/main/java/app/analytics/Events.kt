/*
 * Lists dated counts for privacy, web content and secure browsing; all three reuse the Privacy
 * entry type.
 */
package app.analytics

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Events(
    @SerializedName("privacy")
    @Expose
    val privacy: List<Privacy?>? = null,

    @SerializedName("webContent")
    @Expose
    val webContent: List<Privacy?>? = null,

    @SerializedName("secureBrowsing")
    @Expose
    val secureBrowsing: List<Privacy?>? = null
)
