/*
 * Gson model of a customer's cdf groups, each with its lines; start and end dates may be null,
 * while the id and list are non-null.
 */
package billing2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerCdfListInfo(
    @Expose @SerializedName("customerId") var customerId: String,
    @Expose @SerializedName("startDate") var startDate: String?,
    @Expose @SerializedName("endDate") var endDate: String?,
    @Expose @SerializedName("cdfList") var cdfList: List<CdfLines>
)
