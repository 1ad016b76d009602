/*
 * Request body pairing a line id with an otp; only lineId may be null.
 */
package api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginOtpRequest(
        @field:Expose
        @field:SerializedName("lineId")
        var lineId: String?,
        @field:Expose
        @field:SerializedName("otp")
        var otp: String
)
