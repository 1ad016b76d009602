/*
 * Counts views of one named trigger; JSON key ttl maps to timeToLive, and lastView lacks @Expose,
 * so Gson skips it when set to honor @Expose only.
 */
package app.landing3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LandingCounter(
        @Expose
        @SerializedName("name")
        var name: String = "",
        @Expose
        @SerializedName("ttl")
        var timeToLive: Int = 0,
        @Expose
        @SerializedName(value = "triggerType")
        var triggerType: PromoType? = null,
        @Expose
        @SerializedName(value = "views")
        var views: Int = 0,
        var lastView: Long = 0
)
