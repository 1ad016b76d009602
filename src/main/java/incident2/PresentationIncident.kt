/*
 * Holds one incident's display fields; only incidentStatus can change after creation, and rowData
 * carries an untyped payload.
 */
package incident2

import app.incident.IncidentStatus as TicketStatus

data class PresentationIncident(
    val incidentType: IncidentKind?,
    var incidentStatus: TicketStatus?,
    val title: String?,
    val detail: String?,
    val code: String?,
    val startDate: String?,
    val endDate: String?,
    val resolutionDate: String?,
    val isOverSla: Boolean,
    val isNotDetected: Boolean,
    val rowData: Any?
)
