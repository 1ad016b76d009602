/*
 * Holds one Wi-Fi interface as Gson reads it, keeping band, domain and status as strings that
 * getters parse into enums on each read. A status set locally overrides the reported one.
 */
package app.cpe.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * WiFiInterface
 *
 * This object represents a Wifi interface
 */
data class WiFiInterface(
    @Expose
    @SerializedName("interfaceIdx")
    val interfaceIdx: String?,
    @Expose
    @SerializedName("meshIdx")
    val meshIdx: String?,
    @Expose
    @SerializedName("ssid")
    val ssid: String?,
    @Expose
    @SerializedName("cleartextPassword")
    val cleartextPassword: String?,
    @Expose
    @SerializedName("encryption")
    val encryption: EncryptionInfo?,
    @Expose
    @SerializedName("domain")
    val domain: String?,
    @Expose
    @SerializedName("band")
    val band: String?,
    @Expose
    @SerializedName("channel")
    val channel: String?,
    @Expose
    @SerializedName("status")
    val status: String?
) {
    /**
     * A null or empty band gives null. Any other string goes to valueOf on every read.
     */
    val bandType: WifiBand?
        get() = if (band.isNullOrEmpty()) null else WifiBand.valueOf(band)

    val domainType: UserRole?
        get() = if (domain.isNullOrEmpty()) null else UserRole.valueOf(domain)

    /**
     * This is outside the constructor, so equals, hashCode and copy ignore it. It is transient, so
     * Gson skips it.
     */
    @Transient
    @JvmField
    var cachedStatus: ToggleState? = null

    // A locally set status takes precedence over the reported one; falls back to off
    var statusOrOff: ToggleState
        get() = cachedStatus ?: statusType ?: ToggleState.off
        set(value) {
            // Only the cache changes, so status and statusType keep the reported value.
            cachedStatus = value
        }

    /**
     * False when encryption is null.
     */
    val isOpen: Boolean
        get() = WifiSecurity.OPEN == encryption?.getType()

    val statusType: ToggleState?
        get() = if (status.isNullOrEmpty()) null else ToggleState.valueOf(status)

    override fun toString(): String {
        return "WiFiInterface(interfaceIdx=$interfaceIdx, meshIdx=$meshIdx, ssid=$ssid, password=$cleartextPassword, encryptionInfo=$encryption, domainString=$domain, bandString=$band, channel=$channel, statusString=$status)"
    }
}
