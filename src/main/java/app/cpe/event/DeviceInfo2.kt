package app.cpe.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model of one device; every field is nullable because a JSON key that is absent leaves it
 * null.
 */
data class DeviceInfo2(
    @Expose
    @SerializedName("deviceId")
    val deviceId: String?,

    // Maps to the JSON key "media"
    @Expose
    @SerializedName("media")
    val media: String?,

    // Maps to the JSON key "wifiBand"
    @Expose
    @SerializedName("wifiBand")
    val wifiBand: String?,

    // Maps to the JSON key "wifiDomain"
    @Expose
    @SerializedName("wifiDomain")
    val wifiDomain: String?,

    @Expose
    @SerializedName("mac")
    val mac: String?,

    @Expose
    @SerializedName("wlanInterface")
    val wlanInterface: String?,

    @Expose
    @SerializedName("lanPort")
    val lanPort: String?,

    @Expose
    @SerializedName("ip")
    val ip: String?,

    @Expose
    @SerializedName("hostname")
    val hostname: String?,

    @Expose
    @SerializedName("signalStrength")
    val signalStrength: Float?,

    // Maps to the JSON key "status"
    @Expose
    @SerializedName("status")
    val status: String?,

    // Maps to the JSON key "connectionStatus"
    @Expose
    @SerializedName("connectionStatus")
    val connectionStatus: String?,
) {
    // Helper property to get the WifiBand enum
    val wifiBandEnum: WifiBand?
        get() = wifiBand?.let {
            // valueOf needs the exact constant name and throws IllegalArgumentException on any
            // other non-empty string; an empty string yields null.
            if (it.isNotEmpty()) WifiBand.valueOf(it) else null
        }

    // Helper property to parse wifiDomain into its enum
    val wifiDomainEnum: UserRole?
        get() = wifiDomain?.let {
            // Same exact-name rule applies: wifiDomain text must equal a UserRole constant or this
            // throws.
            if (it.isNotEmpty()) UserRole.valueOf(it) else null
        }

    // Helper property to get the ToggleState enum
    val connectionStatusEnum: ToggleState?
        get() = connectionStatus?.let {
            if (it.isNotEmpty()) ToggleState.valueOf(it) else null
        }

    // Unknown media values yield null instead of throwing
    val mediaEnum: ConnectionType?
        get() = media?.let {
            if (it.isNotEmpty()) runCatching { ConnectionType.valueOf(it) }.getOrNull() else null
        }

    /**
     * This is parsed again on every read, and an unrecognised status throws rather than yielding
     * null.
     */
    val statusEnum: BlockAction?
        get() = status?.let {
            if (it.isNotEmpty()) BlockAction.valueOf(it) else null
        }

    /**
     * Prints the raw strings, not the enum getters, so logging never throws on unrecognised
     * values.
     */
    override fun toString(): String {
        return "UserDeviceInfo(" +
                "deviceId=$deviceId, " +
                "mediaString=$media, " +          // This is the raw String
                "wifiBandString=$wifiBand, " +    // This is the raw String
                "wifiDomainString=$wifiDomain, " + // This is the raw String
                "mac=$mac, " +
                "wlanInterface=$wlanInterface, " +
                "lanPort=$lanPort, " +
                "ip=$ip, " +
                "hostname=$hostname, " +
                "signalStrength=$signalStrength, " +
                "statusString=$status, " +        // This is the raw String
                "connectionStatusString=$connectionStatus" + // This is the raw String
                ")"
    }
}
