package app.cpe.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * WifiConfig
 *
 * This object stores the Wifi configuration details
 */
class WifiConfig(
    @Expose
    @SerializedName("ssid")
    val ssid: String?,
    @Expose
    @SerializedName("password")
    val password: String?,
    @Expose
    @SerializedName("encryptionType")
    val encryptionType: WifiSecurity?,
    lineId: String,
    contractId: String
) : LineContract(lineId, contractId)
