/*
 * Carries the WAN link, uplink and downlink text, Wi-Fi status, LAN interfaces and transaction
 * from JSON. Only getWanLink turns the link text into a LineType.
 */
package app.cpe.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CpeInfo(
    @Expose
    @SerializedName("wanLink")
    val wanLinkString: String?,

    @Expose
    @SerializedName("uplink")
    val uplink: String?,

    @Expose
    @SerializedName("downlink")
    val downlink: String?,

    @Expose
    @SerializedName("wifiStatus")
    val wifiStatus: WifiStatus?,

    @Expose
    @SerializedName("lanInterfaces")
    val lanInterfaces: List<LanInterface>?,

    @Expose
    @SerializedName("transaction")
    val transaction: Transaction2?
) {
    /**
     * Null or empty text gives null. Any other text that is not an exact LineType constant name
     * makes valueOf throw, because nothing here catches the exception.
     */
    fun getWanLink(): LineType? {
        return if (wanLinkString.isNullOrEmpty()) null
        else LineType.valueOf(wanLinkString)
    }
}
