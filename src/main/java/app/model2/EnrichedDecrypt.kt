/*
 * Holds a user's numeric id, customer id, optional line id and an optional nested
 * EnrichedResponse, all mapped to JSON through Gson.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EnrichedDecrypt(
    @Expose @SerializedName("userId") var userId: Int = 0,
    @Expose @SerializedName("customerId") var customerId: String = "",
    @Expose @SerializedName("lineId") var lineId: String? = null,
    @Expose @SerializedName("enrichResponse") var enrichResponse: EnrichedResponse? = null,
)
