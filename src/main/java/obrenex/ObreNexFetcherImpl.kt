/*
 * Wraps codiceFiscale and contractCode in a ContractRequest, builds the api call from it, and
 * hands that call, errorHandler and listener to ApiCallHelper.execute.
 */
package obrenex

import it.dalvara.windmanager.obrenex.service.ObreNexApi
import it.dalvara.windmanager.service.WindService
import app.api.model.BaseModel
import app.contracts.ContractRequest
import app.contracts.ContractsResponse
import app.errors2.ResponseErrorHandler
import app.api.ApiCallHelper

class ObreNexFetcherImpl constructor(
    private val api: ObreNexApi,
    private val errorHandler: ResponseErrorHandler
    ) : ObreNexFetcher {

    /**
     * Either code may be null and is passed on unchecked.
     */
    override fun fetch(codiceFiscale: String?, contractCode: String?, listener: WindService.Callback2<BaseModel<ContractsResponse>>) {
        ApiCallHelper.execute(api.getObreNexInfo( ContractRequest(codiceFiscale, contractCode)), errorHandler, listener)
    }



}
