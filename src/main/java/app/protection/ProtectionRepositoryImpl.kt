/*
 * Fetches and updates the current line's protection data through the service and publishes each
 * result into a LiveData held by this instance's cache. Every request reads the line id from
 * retrieveCurrentLine and silently skips when it is null. Otherwise it clears the cached value,
 * turns progress on, and turns it off in whichever callback fires. OK responses are wrapped in
 * Success, and failures and non-OK models go to the error handler with the same LiveData. The
 * getters return the cache's LiveData whether or not a request was started.
 */
package app.protection

import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsCluster
import app.analytics.Period
import app.analytics.ProtectionCategory
import app.analytics.ProtectionProfile
import app.analytics.ProtectionProfileRequest
import app.analytics.ProtectionProfileResponse
import app.analytics.SecurityCard
import app.api.model.BaseModel
import app.contract.util.resolveLineType
import app.errors2.ErrorMessages
import app.errors2.WindErrorHandler as ServiceErrorHandler
import billing.Bill
import app.model2.Line
import app.protection.cache.ProtectionCache
import app.service.LutechRepository as ProtectionService
import app.resource.ServerError
import firebase.Resource2
import analytics.UsageLabels.ResultCode
import firebase.Success
import it.dalvara.windmanager.service.WindService
import okhttp3.Request

class ProtectionRepositoryImpl(
    private val lutechService: ProtectionService,
    private val mErrorHandler: ServiceErrorHandler,
    val retrieveCurrentLine: () -> Line?,
    private val setShowProgress: (Boolean, String) -> Unit
) : ProtectionRepository {

    /**
     * The getters hand out this cache's LiveData objects, and clear() resets the cache as a whole.
     */
    private val cache = ProtectionCache()

    override fun fetchSecurityConfig(forceFetch: Boolean) {
        // With no current line or no line id, this returns before it touches the cache or the
        // progress state.
        val lineId = retrieveCurrentLine.invoke()?.lineIdValue ?: return
        // A null payment type also returns early, which leaves the previously cached config in
        // place and shows no progress.
        val paymentType = resolveLineType(retrieveCurrentLine.invoke(), forceFetch) ?: return
        // Setting the value to null first means observers see null while the request is in flight.
        cache.securityConfig().value = null
        // The tag passed with each progress change names the method and, in the callbacks, the
        // outcome.
        setShowProgress.invoke(true, "fetchSecurityConfig")
        // This method returns nothing, so callers read the outcome through getSecurityConfig's
        // LiveData.
        lutechService.getConfig(lineId, paymentType, object : WindService.Callback2<BaseModel<ArrayList<SecurityCard>>>() {
            override fun onFailure(error: ServerError, response: Request?) {
                // Progress is switched off before the error handler runs, so the indicator clears
                // on failure as well as on success.
                setShowProgress.invoke(false, "fetchSecurityConfig - failure")
                mErrorHandler.handleServerError(response, error, cache.securityConfig())
            }

            override fun onSuccess(model: BaseModel<ArrayList<SecurityCard>>?, response: Request?) {
                setShowProgress.invoke(false, "fetchSecurityConfig - success")
                // Both a non-null payload and an OK status are needed, so an OK reply with null
                // data is treated as a model error.
                if (model?.data != null && model.status == ResultCode.OK) {
                    cache.securityConfig().value = Success(model.data)
                } else {
                    mErrorHandler.handleModelError(response, ErrorMessages.getInstance().errorMessages, model, cache.securityConfig())
                }
            }
        })
    }

    /**
     * The trailing let ignores whether a request was sent, so with no line id this returns the
     * cached LiveData with its old value.
     */
    override fun getBaseProtection(): MutableLiveData<Resource2<String>> =
        retrieveCurrentLine.invoke()?.lineIdValue
            ?.let { lineId ->
                cache.baseProtection().value = null
                setShowProgress.invoke(true, "getBaseProtection")
                lutechService.getBaseProtection(lineId, object : WindService.Callback2<BaseModel<String>>() {
                    override fun onFailure(error: ServerError, response: Request?) {
                        setShowProgress.invoke(false, "getBaseProtection - failure")
                        mErrorHandler.handleServerError(response, error, cache.baseProtection())
                    }

                    override fun onSuccess(model: BaseModel<String>?, response: Request?) {
                        setShowProgress.invoke(false, "getBaseProtection - success")
                        if (model?.data != null && model.status == ResultCode.OK) {
                            cache.baseProtection().value = Success(model.data)
                        } else {
                            mErrorHandler.handleModelError(response, ErrorMessages.getInstance().errorMessages, model, cache.baseProtection())
                        }
                    }
                })
            }
            .let { cache.baseProtection() }

    /**
     * The same protectionProfile LiveData is also written by setProtectionProfile, so whichever
     * callback arrives last sets its value.
     */
    override fun getProtectionProfile(): MutableLiveData<Resource2<ProtectionProfileResponse>> =
        retrieveCurrentLine.invoke()?.lineIdValue
            ?.let { lineId ->
                cache.protectionProfile().value = null
                setShowProgress.invoke(true, "getProtectionProfile")
                lutechService.getProtectionProfile(lineId, object : WindService.Callback2<BaseModel<ProtectionProfileResponse>>() {
                    override fun onFailure(error: ServerError, response: Request?) {
                        setShowProgress.invoke(false, "getProtectionProfile - failure")
                        mErrorHandler.handleServerError(response, error, cache.protectionProfile())
                    }

                    override fun onSuccess(model: BaseModel<ProtectionProfileResponse>?, response: Request?) {
                        setShowProgress.invoke(false, "getProtectionProfile - success")
                        if (model?.data != null && model.status == ResultCode.OK) {
                            cache.protectionProfile().value = Success(model.data)
                        } else {
                            mErrorHandler.handleModelError(response, ErrorMessages.getInstance().errorMessages, model, cache.protectionProfile())
                        }
                    }
                })
            }
            .let { cache.protectionProfile() }

    /**
     * The request carries the line id and each blocked category's value, and with no line id
     * nothing is sent and the cached profile is returned unchanged.
     */
    override fun setProtectionProfile(categoriesBlocked: List<ProtectionCategory>, escudoPayment: Boolean): MutableLiveData<Resource2<ProtectionProfileResponse>> =
        retrieveCurrentLine.invoke()?.lineIdValue
            ?.let { lineId ->
                ProtectionProfileRequest(lineId, categoriesBlocked.map { it.value })
            }
            ?.let { request ->
                cache.protectionProfile().value = null
                setShowProgress.invoke(true, "setProtectionProfile")
                // The reply is typed as a Bill model, but its data is never read here, and only
                // its status matters.
                lutechService.setProtectionProfile(request, object : WindService.Callback2<BaseModel<Bill>>() {
                    override fun onFailure(error: ServerError, response: Request?) {
                        setShowProgress.invoke(false, "setProtectionProfile - failure")
                        mErrorHandler.handleServerError(response, error, cache.protectionProfile())
                    }

                    override fun onSuccess(model: BaseModel<Bill>?, response: Request?) {
                        setShowProgress.invoke(false, "setProtectionProfile - success")
                        // Unlike the other calls, success needs only an OK status, because the
                        // stored profile is built locally.
                        if (model?.status == ResultCode.OK) {
                            // Rebuild the profile locally from the blocked categories
                            val data = ProtectionProfileResponse(arrayListOf(ProtectionProfile(0, "", categoriesBlocked.map { it.value })), escudoPayment)
                            cache.protectionProfile().value = Success(data)
                        } else {
                            mErrorHandler.handleModelError(response, ErrorMessages.getInstance().errorMessages, model, cache.protectionProfile())
                        }
                    }
                })
            }
            .let { cache.protectionProfile() }

    /**
     * intervalType goes straight to the service, and since there is one cluster LiveData, a call
     * with another period replaces the earlier result.
     */
    override fun getAnalyticsCluster(intervalType: Period): MutableLiveData<Resource2<AnalyticsCluster>> =
        retrieveCurrentLine.invoke()?.lineIdValue
            ?.let { lineId ->
                cache.analyticsCluster().value = null
                setShowProgress.invoke(true, "getAnalyticsCluster")
                lutechService.getAnalyticsCluster(lineId, intervalType, object : WindService.Callback2<BaseModel<AnalyticsCluster>>() {
                    override fun onFailure(error: ServerError, response: Request?) {
                        setShowProgress.invoke(false, "getAnalyticsCluster - failure")
                        mErrorHandler.handleServerError(response, error, cache.analyticsCluster())
                    }

                    override fun onSuccess(model: BaseModel<AnalyticsCluster>?, response: Request?) {
                        setShowProgress.invoke(false, "getAnalyticsCluster - success")
                        if (model?.data != null && model.status == ResultCode.OK) {
                            cache.analyticsCluster().value = Success(model.data)
                        } else {
                            mErrorHandler.handleModelError(response, ErrorMessages.getInstance().errorMessages, model, cache.analyticsCluster())
                        }
                    }
                })
            }
            .let { cache.analyticsCluster() }

    /**
     * Starts no request and returns whatever fetchSecurityConfig last published into the cache.
     */
    override fun getSecurityConfig(): MutableLiveData<Resource2<ArrayList<SecurityCard>>> = cache.securityConfig()

    override fun clear() {
        cache.clear()
    }

}
