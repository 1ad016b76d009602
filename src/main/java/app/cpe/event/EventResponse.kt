/*
 * Wraps an Event with its CpeInfo and CpeDevicesConnected, read by Gson from the keys event,
 * cpeInfo and cpeDevice; any of the three may come back null.
 */
package app.cpe.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EventResponse(
    @SerializedName("event")
    @Expose
    private val event: Event?,
    @SerializedName("cpeInfo")
    @Expose
    private val cpeInfo: CpeInfo?,
    @SerializedName("cpeDevice")
    @Expose
    private val cpeDevice: CpeDevicesConnected?,
) {
    fun getDevice(): CpeDevicesConnected? {
        return cpeDevice
    }

    fun getInfo(): CpeInfo? {
        return cpeInfo
    }

    fun getEventRef(): Event? {
        return event
    }
}
