/*
 * Reads two address strings from JSON keys named HTTP_X_FORWARDED_FOR and REMOTE_ADDR; both
 * default to empty strings, and only remoteAddr has its own getter.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserIpResponse(
    @Expose
    @SerializedName("HTTP_X_FORWARDED_FOR")
    var ip: String? = "",
    @Expose
    @SerializedName("REMOTE_ADDR")
    var remoteAddr: String? = ""
) {
    fun getRemoteAddrValue(): String? = remoteAddr

    override fun toString(): String =
        "UserIpResponse(ip=$ip, remoteAddr=$remoteAddr)"
}
