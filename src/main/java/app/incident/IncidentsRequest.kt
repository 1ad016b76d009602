/*
 * Pairs a line identifier with a contract identifier, serialized by Gson under the lineId and
 * contractId keys.
 */
package app.incident

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IncidentsRequest(
    @SerializedName("lineId")
    @Expose
    val lineId: String,
    @SerializedName("contractId")
    @Expose
    val contractId: String
)
