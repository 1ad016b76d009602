/*
 * Request body carrying only the sid, written under key sid.
 */
package api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OtpSendRequest(
        @field:Expose
        @field:SerializedName("sid")
        var sid: String
)
