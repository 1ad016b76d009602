/*
 * Holds the line, contract, customer and cdf identifiers of a billing summary request as JSON
 * fields.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to an empty string, so unassigned identifiers serialize as empty text, not
 * null.
 */
data class BillingSummaryRequest(
    @Expose @SerializedName("lineId") var lineId: String? = "",
    @Expose @SerializedName("contractId") var contractId: String? = "",
    @Expose @SerializedName("customerId") var customerId: String? = "",
    @Expose @SerializedName("cdf") var cdf: String? = "",
)
