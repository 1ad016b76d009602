/*
 * Carries msisdn, donorOperator and contractId as a Gson request body, each an empty string until
 * set.
 */
package mnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MnpStartRequest(
	@Expose @SerializedName("msisdn") var msisdn: String = "",
	@Expose @SerializedName("donorOperator") var donorOperator: String = "",
	@Expose @SerializedName("contractId") var contractId: String = ""
)
