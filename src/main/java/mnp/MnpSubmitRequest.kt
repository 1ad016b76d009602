/*
 * Pairs a basketId with a cost for Gson, defaulting to an empty string and zero.
 */
package mnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MnpSubmitRequest(
    @Expose @SerializedName("basketId") var basketId: String = "",
	@Expose @SerializedName("cost") var cost: Double = 0.0
)
