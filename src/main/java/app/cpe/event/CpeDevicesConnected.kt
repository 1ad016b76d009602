/*
 * Pairs a list of connected devices with their transaction, as read from JSON. Either may be null.
 */
package app.cpe.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CpeDevicesConnected(
    @Expose
    @SerializedName("devices")
    val devices: List<DeviceInfo2>?,

    @Expose
    @SerializedName("transaction")
    val transaction: Transaction2?
)
