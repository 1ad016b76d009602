/*
 * Declares two Retrofit POST calls, visible only inside this module. Both send the same
 * IncidentsRequest body, one to incidentPath and one to its /alert sub-path, and return incidents
 * or incident alerts.
 */
package it.dalvara.windmanager.isolve.api

import app.api.model.BaseModel
import app.incident.IncidentAlertResponse
import app.incident.IncidentResponse
import app.incident.IncidentsRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ISolveApi {

    @POST(incidentPath)
    fun incidents(
        @Body request: IncidentsRequest
    ): Call<BaseModel<IncidentResponse>>

    @POST(incidentAlertPath)
    fun incidentAlerts(
        @Body request: IncidentsRequest
    ): Call<BaseModel<IncidentAlertResponse>>

    /**
     * The paths are const so they can be used as annotation arguments.
     */
    companion object {
        const val lineIdParam = "lineId"
        const val contractIdParam = "contractId"

        private const val emptyPrefix = ""

        const val incidentPath = "${emptyPrefix}v0/support/line/incident"
        const val incidentAlertPath = "${emptyPrefix}v0/support/line/incident/alert"
    }
}
