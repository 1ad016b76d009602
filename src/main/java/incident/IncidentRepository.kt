/*
 * Implements WindRequests by building an IncidentsRequest from a line id and a contract id and
 * passing it to an ISolveApi endpoint. It then hands the call, the shared error handler and the
 * caller's listener to ApiCallHelper.call, which delivers the result to that listener.
 */
package incident

import app.api.ApiCallHelper
import app.api.model.BaseModel
import app.errors2.ResponseErrorHandler
import app.incident.IncidentAlertResponse
import app.incident.IncidentResponse
import app.incident.IncidentsRequest
import it.dalvara.windmanager.isolve.api.ISolveApi
import it.dalvara.windmanager.service.WindService

internal class IncidentRepository(
    val api: ISolveApi,
    val errorHandler: ResponseErrorHandler,
) : WindRequests {

    /**
     * Requests incident alert cards, which the listener receives typed as a BaseModel of
     * IncidentAlertResponse.
     */
    override fun fetchCards(
        lineId: String,
        contractId: String,
        listener: WindService.Callback2<BaseModel<IncidentAlertResponse>>,
    ) = ApiCallHelper.call(api.incidentAlerts(IncidentsRequest(lineId, contractId)), errorHandler, listener)

    /**
     * Builds the same request as fetchCards but sends it to the incidents endpoint, typed as a
     * BaseModel of IncidentResponse.
     */
    override fun fetchCardDetails(
        lineId: String,
        contractId: String,
        listener: WindService.Callback2<BaseModel<IncidentResponse>>,

    ) = ApiCallHelper.call(api.incidents(IncidentsRequest(lineId, contractId)), errorHandler, listener)

}
