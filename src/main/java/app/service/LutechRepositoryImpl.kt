/*
 * Implements LutechRepository as a thin pass-through: every method builds a call with LutechApi
 * from its arguments, then hands that call, the shared ResponseErrorHandler and the caller's
 * WindService.Callback2 listener to ApiCallHelper.execute. None of the methods returns a value, so
 * what the caller gets depends on ApiCallHelper and reaches it through the listener, typed by the
 * BaseModel payload of each endpoint. The class holds no state beyond its two constructor
 * dependencies, so the methods need no particular call order.
 */
package app.service

import app.analytics.AnalyticsCluster
import app.analytics.Period
import app.analytics.PaymentType
import app.analytics.ProtectionProfileRequest
import app.analytics.ProtectionProfileResponse
import app.analytics.SecurityCard
import app.api.model.BaseModel
import app.errors2.ResponseErrorHandler
import app.api.ApiCallHelper
import it.dalvara.windmanager.lutech.service.LutechApi
import it.dalvara.windmanager.service.WindService
import billing.Bill

class LutechRepositoryImpl(private val lutechApi: LutechApi,
                           private val mErrorHandler: ResponseErrorHandler) :
    LutechRepository {

    /**
     * The result holds billing.Bill, not billing.Bill, as set by the import.
     */
    override fun setProtectionProfile(request: ProtectionProfileRequest,
                                      listener: WindService.Callback2<BaseModel<Bill>>) {
        ApiCallHelper.execute(lutechApi.setProtectionProfile(request), errorHandler = mErrorHandler, listener = listener)
    }

    override fun getConfig(lineId: String, type: PaymentType,
                           listener: WindService.Callback2<BaseModel<ArrayList<SecurityCard>>>) {
        // The lineId and PaymentType go to the api unchanged, and the listener expects a list of
        // SecurityCard wrapped in BaseModel.
        ApiCallHelper.execute(lutechApi.config(lineId, type), errorHandler = mErrorHandler, listener = listener)
    }

    override fun getAnalyticsCluster(lineId: String, intervalType: Period,
                                     listener: WindService.Callback2<BaseModel<AnalyticsCluster>>) {
        ApiCallHelper.execute(lutechApi.analyticsCluster(lineId, intervalType), errorHandler = mErrorHandler, listener = listener)
    }

    override fun getProtectionProfile(lineId: String,
                                      listener: WindService.Callback2<BaseModel<ProtectionProfileResponse>>) {
        ApiCallHelper.execute(lutechApi.getProtectionProfile(lineId), errorHandler = mErrorHandler, listener = listener)
    }

    override fun getBaseProtection(lineId: String,
                                   listener: WindService.Callback2<BaseModel<String>>) {
        ApiCallHelper.execute(lutechApi.baseProtection(lineId), errorHandler = mErrorHandler, listener = listener)
    }
}
