/*
 * Wraps the list of bill entries read from the traffic key.
 */
package billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BillInfoResponse (
    @Expose
    @SerializedName("traffic")
    var traffic: MutableList<BillInfo> = mutableListOf()
)
