/*
 * Gson request body that pairs a customer id with a line id; both are exposed, non-null strings.
 */
package api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HomeStartRequest (
    @Expose
    @SerializedName(value = "customerId") var customerId: String,
    @Expose
    @SerializedName(value = "lineId") var lineId: String
)
