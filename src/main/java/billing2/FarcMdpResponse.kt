/*
 * Wraps the list of per-customer payment-method records found under the JSON key mdpInfo.
 */
package billing2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FarcMdpResponse(
        @Expose @SerializedName("mdpInfo") private val mdpInfo: List<FarcMdpInfo>,
) {

    fun getMdpInfo(): List<FarcMdpInfo> = mdpInfo
}
