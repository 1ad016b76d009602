/*
 * Carries a one-time-code request body for Gson, with JSON keys matching property names; type,
 * channel, scenario and market start as fixed strings, and the operator and numberToCall fields
 * stay null unless set.
 */
package mnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * msisdn and msisdnInText have no defaults, so every caller must supply both.
 */
data class MnpRequestOtp(
	@Expose @SerializedName("msisdn") var msisdn: String,
	@Expose @SerializedName("msisdnInText") var msisdnInText: String,
	@Expose @SerializedName("type") var type: String = "SMS",
	@Expose @SerializedName("channel") var channel: String = "APP",
	@Expose @SerializedName("scenario") var scenario: String = "MNP",
	@Expose @SerializedName("market") var market: String = "CNS",
	@Expose @SerializedName("oprDonating") var oprDonating: String? = null,
	@Expose @SerializedName("oprRecipient") var oprRecipient: String? = null,
	@Expose @SerializedName("oprCurrent") var oprCurrent: String? = null,
	@Expose @SerializedName("numberToCall") var numberToCall: String? = null
)
