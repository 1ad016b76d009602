/*
 * Fetches next-best-action content for the current line through SubscriptionApi and publishes each
 * outcome into LiveData held by a private NbaStore. trackBannerAction loads a single landing
 * action into banner(), and fetchNbaBanner loads a list into bannerItems() through BannerCallback.
 * Both flows clear their LiveData, need a line identifier and contract id, and toggle the progress
 * callback around the request. The response handling is the same in both: WARNING becomes a
 * NO_DATA model error, OK with valid data becomes Success, any other response goes to the error
 * handler, and transport failures go to handleServerError.
 */
package app.cma

import androidx.lifecycle.MutableLiveData
import app.api.model.BaseModel
import app.errors2.ErrorMessages
import app.errors2.WindErrorHandler
import app.landing3.DeviceInformation
import app.model2.Line
import app.nba.model.NbaRequest
import app.nba.store.NbaStore
import app.nextbest.BannerContentFragment as BannerContent
import app.nextbest.LandingContentFragment as LandingContent
import app.nextbest.NextBestAction
import app.nextbest.areAllValid
import app.plan.Logger
import app.service.api.SubscriptionApi
import app.resource.ServerError
import firebase.Resource2
import analytics.UsageLabels.ResultCode
import firebase.Success
import it.dalvara.windmanager.service.WindService
import okhttp3.Request

/**
 * setShowProgress receives an on/off flag and a label naming the step, and retrieveCurrentLine is
 * queried again on every fetch.
 */
class NbaPresenter(private val cmaService: SubscriptionApi,
                   private val errorHandler: WindErrorHandler,
                   private val setShowProgress: (Boolean, String) -> Unit,
                   val retrieveCurrentLine: () -> Line?) : NbaBannerView {

    /**
     * Owns both LiveData holders. Callbacks write into it and getBanner/getBannerItems hand out
     * the same instances.
     */
    private val store: NbaStore = NbaStore()


    override fun trackBannerAction(imageDim: DeviceInformation, preview: Boolean?) {
        // Resetting to null first keeps a previous result from being shown while the new request
        // runs.
        this.store.banner().value = null
        val msisdn: String? = this.retrieveCurrentLine()?.lineIdValue
        val contractId: String? = this.retrieveCurrentLine()?.contractId
        // If either value is missing, the method returns with banner left null, no request sent
        // and no progress shown.
        if (msisdn == null || contractId == null) return
        this.setShowProgress(true, "fetchLandingNba")

        cmaService.getServiceDetail( NbaRequest(msisdn, contractId, imageDim, preview) , object : WindService.Callback2<BaseModel<NextBestAction<LandingContent>>>() {

            override fun onSuccess(response: BaseModel<NextBestAction<LandingContent>>?, request: Request?) {
                // Progress is turned off before any branch, and onFailure does the same, so the
                // indicator is cleared whatever the outcome.
                this@NbaPresenter.setShowProgress(false, "fetchLandingNba - onSuccess")
                val action = response?.dataValue
                // WARNING is checked first, so even a response carrying data is reported as an
                // error with code NO_DATA rather than as Success.
                if (response?.statusValue === ResultCode.WARNING) {
                    Logger.shared.debug( "landing success with empty response", "CMA_LOG")
                    response?.errorCodes = listOf("NO_DATA")
                    this@NbaPresenter.errorHandler.handleModelError(request, ErrorMessages.instance.errorMessages, response, this@NbaPresenter.store!!.banner())
                } else if (action != null && response?.statusValue === ResultCode.OK && action.isValid()) {

                    Logger.shared.debug("landing success with empty response", "CMA_LOG")
                    // Reached only when the action is non-null, the status is OK and isValid()
                    // returns true.
                    this@NbaPresenter.store!!.banner().value = Success(action)
                } else {
                    // Covers a null response, any other status, a missing action or one that fails
                    // isValid().
                    Logger.shared.debug( "landing KO", "CMA_LOG")
                    this@NbaPresenter.errorHandler.handleModelError(request, ErrorMessages.instance.errorMessages, response, this@NbaPresenter.store!!.banner())
                }
            }

            override fun onFailure(error: ServerError, request: Request?) {
                this@NbaPresenter.setShowProgress(false, "fetchLandingNba - onFailure")
                this@NbaPresenter.errorHandler.handleServerError(request, error, this@NbaPresenter.store!!.banner())
            }
        })
    }

    override fun fetchNbaBanner(imageDim: DeviceInformation, preview: Boolean?, showLoading: Boolean) {
        // Same reset-then-fetch pattern as trackBannerAction, applied to the list LiveData.
        this.store!!.bannerItems().value = null
        val msisdn: String? = this.retrieveCurrentLine()?.lineIdValue
        val contractId: String? = this.retrieveCurrentLine()?.contractId
        if (msisdn == null || contractId == null) return
        // The same flag is passed to BannerCallback, so progress is hidden only when it was shown
        // here.
        if (showLoading) {
            this.setShowProgress(true, "fetchBannerNba")
        }
        cmaService.getServicesList( NbaRequest(msisdn, contractId, imageDim, preview) , BannerCallback( showLoading))
    }

    override fun clearBanner() {
        // Delegates entirely to the store, which resets whatever LiveData it holds.
        this.store!!.clear()
    }

    override fun getBanner(): MutableLiveData<Resource2<NextBestAction<LandingContent>>> {
        return store.banner()

    }

    override fun getBannerItems(): MutableLiveData<Resource2<List<NextBestAction<BannerContent>>>?> {
        return store.bannerItems()
    }


    /**
     * An inner class, so it can reach the presenter's store, error handler and progress callback.
     */
    private inner class BannerCallback(private val showLoading: Boolean) : WindService.Callback2<BaseModel<List<NextBestAction<BannerContent>>>>() {

        override fun onSuccess(response: BaseModel<List<NextBestAction<BannerContent>>>?, request: Request?) {
            if (this.showLoading) {
                this@NbaPresenter.setShowProgress(false, "fetchBannerNba - onSuccess")
            }
            val nbaData = response?.dataValue
            if (response?.statusValue === ResultCode.WARNING) {
                Logger.shared.debug(  "banner success with empty response", "CMA_LOG")
                response?.errorCodes = listOf("NO_DATA")
                this@NbaPresenter.errorHandler.handleModelError(request, ErrorMessages.instance.errorMessages, response, this@NbaPresenter.store!!.bannerItems())
            } else if (nbaData != null && response?.statusValue === ResultCode.OK && nbaData.areAllValid()) {
                Logger.shared.debug("banner success", "CMA_LOG")
                this@NbaPresenter.store!!.bannerItems().value = Success(nbaData)
            } else {
                Logger.shared.debug("banner KO", "CMA_LOG")
                this@NbaPresenter.errorHandler.handleModelError(request, ErrorMessages.instance.errorMessages, response, this@NbaPresenter.store!!.bannerItems()
                )
            }
        }

        override fun onFailure(error: ServerError, request: Request?) {
            // Failures are logged with log rather than debug before progress is cleared.
            Logger.shared.log( "banner failure", "CMA_LOG")
            if (this.showLoading) {
                this@NbaPresenter.setShowProgress(false, "fetchBannerNba - onFailure")
            }
            this@NbaPresenter.errorHandler.handleServerError(request, error, this@NbaPresenter.store!!.bannerItems()
            )
        }
    }
}
