/*
 * Holds a line ID and a boolean status, which Gson maps to the keys lineId and status.
 */
package app.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ModifyTreServiceStatusRequest(
    @Expose
    @SerializedName("lineId")
    var lineId: String = "",
    @Expose
    @SerializedName("status")
    var status: Boolean = false
)
