/*
 * Gson model that groups the call zones of one geo zone, which is named by its id and its name.
 */
package app.roaming

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so an empty instance holds blank strings and an empty list.
 */
data class CallCounterContainer(
        @Expose
        @SerializedName("geoZoneId")
        var geoZoneId: String = "",

        @Expose
        @SerializedName("geoZoneName")
        var geoZoneName: String = "",

        @Expose
        @SerializedName("callZones")
        var callZones: List<CallZone> = mutableListOf()
)
