/*
 * Wraps a nullable line id, carried under the JSON key lineId.
 */
package api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SendOtpRequest(
    @SerializedName("lineId")
    @Expose
    var lineId: String?
)
