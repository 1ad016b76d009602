/*
 * Holds the Wi-Fi status as Gson reads it: interface counts, mode and radio states as strings, the
 * principal and guest WiFiInterface lists, and the offered encryption types. Getters parse the
 * strings into enums on each read.
 */
package app.cpe.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * WifiStatus
 *
 * This object stores the WiFi status information
 */
data class WifiStatus(
    @Expose
    @SerializedName("principalInterfacesCount")
    val principalInterfacesCount: Int?,
    @Expose
    @SerializedName("guestInterfacesCount")
    val guestInterfacesCount: Int?,
    @Expose
    @SerializedName("wifiMode")
    val wifiMode: String?,
    @Expose
    @SerializedName("radio24G")
    val radio24G: String?,
    @Expose
    @SerializedName("radio5G")
    val radio5G: String?,
    @Expose
    @SerializedName("principalInterfaces")
    val principalInterfaces: List<WiFiInterface>?,
    @Expose
    @SerializedName("guestInterfaces")
    val guestInterfaces: List<WiFiInterface>?,
    @Expose
    @SerializedName("availableEncryptionTypes")
    val availableEncryptionTypes: List<WifiSecurity>?
) {
    /**
     * A null or empty radio24G gives null. Any other string is passed to valueOf on every read.
     */
    val r24: ToggleState?
        get() = if (radio24G.isNullOrEmpty()) null else ToggleState.valueOf(radio24G)

    /**
     * Same rule for radio5G.
     */
    val r5: ToggleState?
        get() = if (radio5G.isNullOrEmpty()) null else ToggleState.valueOf(radio5G)

    /**
     * Same null-or-empty rule as the radio getters.
     */
    val wifiModeType: WifiMode?
        get() = if (wifiMode.isNullOrEmpty()) null else WifiMode.valueOf(wifiMode)

    /**
     * Prints the raw strings, not the parsed enum values.
     */
    override fun toString(): String {
        return "WifiStatus(principalInterfacesCount=$principalInterfacesCount, guestInterfacesCount=$guestInterfacesCount, wifiModeString=$wifiMode, radio24GString=$radio24G, radio5GString=$radio5G, principalInterfaces=$principalInterfaces, guestInterfaces=$guestInterfaces, availableEncryptionTypes=$availableEncryptionTypes)"
    }
}
