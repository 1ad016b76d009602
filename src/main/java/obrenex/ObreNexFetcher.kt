package obrenex

import app.api.model.BaseModel
import app.contracts.ContractsResponse
import it.dalvara.windmanager.service.WindService

/**
 * Fetches the customer's multi-service assets (connections, energy, insurance) from the ObreNex
 * service; the answer arrives through the listener.
 */
interface ObreNexFetcher {
    fun fetch(codiceFiscale: String?, contractCode: String?, listener: WindService.Callback2<BaseModel<ContractsResponse>>)
}
