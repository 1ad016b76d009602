/*
 * Request body with the otp and sid to check; both are non-null strings.
 */
package api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OtpVerifyRequest(
        @field:Expose
        @field:SerializedName("otp")
        var otp: String,
        @field:Expose
        @field:SerializedName("sid")
        var sid: String
)
