/*
 * Gson request body carrying one line identifier, serialized under the key msisdn.
 */
package mnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MnpCheckElegibilityRequest(
    @Expose
    @SerializedName("msisdn")
    var lineId: String = ""
)
