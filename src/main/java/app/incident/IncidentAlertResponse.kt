/*
 * Wraps the alerts JSON array so Gson can decode it into IncidentAlert objects.
 */
package app.incident

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IncidentAlertResponse(
    @SerializedName("alerts")
    @Expose
    val incidentAlerts: List<IncidentAlert>
)
