/*
 * Fetches next-best-action content through CmaApi. getServicesList requests banner content and
 * getServiceDetail requests landing content, both for a given NbaRequest. Each method builds the
 * call and passes it to ApiCallHelper, together with the shared error handler and the caller's
 * callback. Results therefore arrive through that callback, not as return values.
 */
package app.service.api

import app.api.ApiCallHelper
import app.api.model.BaseModel
import app.errors2.ResponseErrorHandler
import app.nba.model.NbaRequest
import app.nextbest.BannerContentFragment as BannerContent
import app.nextbest.LandingContentFragment as LandingContent
import app.nextbest.NextBestAction
import it.dalvara.windmanager.cma.service.CmaApi
import it.dalvara.windmanager.service.WindService

class CmaNbaRepository(
    private val cmaApi: CmaApi,
    private val errorHandler: ResponseErrorHandler) : SubscriptionApi {

    override fun getServicesList(nbaRequest: NbaRequest, listener: WindService.Callback2<BaseModel<List<NextBestAction<BannerContent>>>>) {
        val call = cmaApi.fetchBanner(nbaRequest)
        ApiCallHelper.call(call, errorHandler, listener)
    }

    override fun getServiceDetail(nbaRequest: NbaRequest, listener: WindService.Callback2<BaseModel<NextBestAction<LandingContent>>>) {
        val call = cmaApi.fetchLanding(nbaRequest)
        ApiCallHelper.call(call, errorHandler, listener)
    }
}
