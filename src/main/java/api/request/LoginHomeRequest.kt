/*
 * Gson login body with line id, customer id and SSN code; only lineId is nullable, and the other
 * two are required.
 */
package api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginHomeRequest(
    @Expose @SerializedName(value = "lineId") var lineId: String?,
    @Expose @SerializedName(value = "customerId") var customerId: String,
    @Expose @SerializedName(value = "customerSsnCode") var customerSsnCode: String
)
