/*
 * Bundles requestId, otp and channel for Gson; all three must be given at construction, with no
 * defaults.
 */
package mnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OtpVerificationRequest(
	@Expose @SerializedName("requestId") var requestId: String,
	@Expose @SerializedName("otp") var otp: String,
	@Expose @SerializedName("channel") var channel: String
)
