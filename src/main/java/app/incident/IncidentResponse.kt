/*
 * Wraps the incidents JSON array for Gson to decode into Incident objects.
 */
package app.incident

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IncidentResponse(
    @SerializedName("incidents")
    @Expose
    val incidents: List<Incident>
)
