/*
 * Holds the raw Wi-Fi encryption fields from JSON. Only getType parses the type text, into a
 * WifiSecurity value.
 */
package app.cpe.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EncryptionInfo(
    @Expose
    @SerializedName("type")
    val typeString: String?,

    @Expose
    @SerializedName("beaconType")
    val beaconType: String?,

    @Expose
    @SerializedName("authenticationMode")
    val authenticationMode: String?,

    @Expose
    @SerializedName("encryptionMode")
    val encryptionMode: String?
) {
    /**
     * Null or empty text gives null, but an unmatched name makes valueOf throw. Cpe.encryption
     * instead falls back to WPA2 in that case.
     */
    fun getType(): WifiSecurity? =
        if (typeString.isNullOrEmpty()) null
        else WifiSecurity.valueOf(typeString)
}
