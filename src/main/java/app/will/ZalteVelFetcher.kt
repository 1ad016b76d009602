/*
 * Implements LineService by requesting will configuration for a phone number. fetchConfiguration
 * builds the call from the injected API and passes it, with the injected error handler and the
 * caller's listener, to ApiCallHelper.enqueue, which runs the request and delivers the result; the
 * class holds no other state.
 */
package app.will

import app.api.helper.ApiCallHelper
import app.api.model.BaseModel
import app.errors2.ResponseErrorHandler
import it.dalvara.windmanager.service.WindService.Callback2
import it.dalvara.windmanager.will.api.ContextualWillApi
import zaltevel.BaseConfigurationResponses

class ZalteVelFetcher(
    private val mApi: ContextualWillApi,
    private val mErrorHandler: ResponseErrorHandler
) : LineService {

    override fun fetchConfiguration(
        msisdn: String,
        listener: Callback2<BaseModel<BaseConfigurationResponses>>
    ) {
        val call = mApi.configuration(msisdn)
        ApiCallHelper.enqueue(call, mErrorHandler, listener)
    }

}
