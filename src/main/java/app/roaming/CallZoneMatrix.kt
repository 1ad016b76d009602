/*
 * Groups call-zone data read by Gson: a list of CallCounterContainer entries for roaming zones,
 * plus five plain string lists for the Europe, SM and zone two to four groups.
 */
package app.roaming

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so there is a no-argument constructor. A missing JSON key
 * therefore leaves an empty mutable list rather than null.
 */
data class CallZoneMatrix(

    @SerializedName("roamingCallZones")
    @Expose
    var roamingCallZones: MutableList<CallCounterContainer> = mutableListOf(),
    @SerializedName("europeCallZones")
    @Expose
    var europeCallZones: MutableList<String> = mutableListOf(),
    @SerializedName("smCallZones")
    @Expose
    var smCallZones: MutableList<String> = mutableListOf(),
    @SerializedName("callZoneTwo")
    @Expose
    var callZoneTwo: MutableList<String> = mutableListOf(),
    @SerializedName("callZoneThree")
    @Expose
    var callZoneThree: MutableList<String> = mutableListOf(),
    @SerializedName("callZoneFour")
    @Expose
    var callZoneFour: MutableList<String> = mutableListOf()
)
