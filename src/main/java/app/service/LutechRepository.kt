/*
 * Declares the protection calls on a line. None of them returns a value: each answer arrives in
 * the WindService.Callback2 it is given, wrapped in a BaseModel. Every read takes the line id.
 */
package app.service

import app.analytics.AnalyticsCluster
import app.analytics.PaymentType
import app.analytics.Period
import app.analytics.ProtectionProfileRequest
import app.analytics.ProtectionProfileResponse
import app.analytics.SecurityCard
import app.api.model.BaseModel
import billing.Bill
import it.dalvara.windmanager.service.WindService

/** The line's protection service (LutechApi): security cards, base protection, profiles, threat analytics. */
interface LutechRepository {
    /**
     * The only write. It takes a whole request rather than a line id, and its answer is typed as a
     * BaseModel of Bill.
     */
    fun setProtectionProfile(request: ProtectionProfileRequest, listener: WindService.Callback2<BaseModel<Bill>>)

    fun getConfig(lineId: String, type: PaymentType, listener: WindService.Callback2<BaseModel<ArrayList<SecurityCard>>>)

    fun getAnalyticsCluster(lineId: String, intervalType: Period, listener: WindService.Callback2<BaseModel<AnalyticsCluster>>)

    fun getProtectionProfile(lineId: String, listener: WindService.Callback2<BaseModel<ProtectionProfileResponse>>)

    fun getBaseProtection(lineId: String, listener: WindService.Callback2<BaseModel<String>>)
}
