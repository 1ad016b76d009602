/*
 * Groups roaming data for one country: four incoming-traffic counters, a call-zone matrix,
 * outgoing call zones and upgrade option names, read from JSON by Gson under matching key names.
 */
package app.roaming

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and keys missing from the
 * JSON stay null or an empty list.
 */
data class FromAbroadData(
    @Expose
    @SerializedName("country")
    var country: Country? = null,
    @Expose
    @SerializedName("incomingCallReceived")
    var incomingCallReceived: CallCounter? = null,
    @Expose
    @SerializedName("incomingCallSms")
    var incomingCallSms: CallCounter? = null,
    @Expose
    @SerializedName("incomingCallMms")
    var incomingCallMms: CallCounter? = null,
    @Expose
    @SerializedName("incomingCallData")
    var incomingCallData: CallCounter? = null,
    @Expose
    @SerializedName("callZoneMatrix")
    var callZoneMatrix: CallZoneMatrix? = null,
    @Expose
    @SerializedName("outgoingCalls")
    var outgoingCalls: List<CallZone> = ArrayList(),
    @Expose
    @SerializedName("upgradeOptionName")
    var upgradeOptionName: List<String> = ArrayList()
)
