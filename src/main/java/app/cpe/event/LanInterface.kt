/*
 * Holds a LAN port and the raw ssid text from JSON.
 */
package app.cpe.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LanInterface(
    @SerializedName("lanPort")
    @Expose
    private val lanPort: String?,
    @SerializedName("ssid")
    @Expose
    private val ssidString: String?,
) {
    fun getPort(): String? {
        return lanPort
    }

    fun getSsidType(): ToggleState? {
        // Null or empty text gives null; other text must match a ToggleState constant name
        // exactly, or valueOf throws IllegalArgumentException.
        return if (ssidString.isNullOrEmpty()) null else ToggleState.valueOf(ssidString)
    }

    fun getSsidString(): String? {
        return ssidString
    }
}
