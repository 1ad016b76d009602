/*
 * Declares Retrofit calls for security catalog cards, threat analytics clusters, the base
 * protection value, and reading or setting the protection profile, each returning a
 * BaseModel-wrapped Call. The paths have no leading slash, so Retrofit resolves them against the
 * base URL it was built with.
 */
package it.dalvara.windmanager.lutech.service

import app.analytics.AnalyticsCluster
import app.analytics.Period
import app.analytics.PaymentType
import app.analytics.ProtectionProfileRequest
import app.analytics.ProtectionProfileResponse
import app.analytics.SecurityCard
import app.api.model.BaseModel
import java.util.ArrayList
import billing.Bill
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LutechApi {

    /**
     * type is not a String. Retrofit turns it into query text through its converters, falling back
     * to toString(); analyticsCluster handles its Period argument the same way.
     */
    @GET(enforcementPath)
    fun config(
        @Query(lineIdParam) lineId: String,
        @Query(typeParam) type: PaymentType
    ): Call<BaseModel<ArrayList<SecurityCard>>>

    @GET(clusterPath)
    fun analyticsCluster(
        @Query(lineIdParam) lineId: String,
        @Query(intervalParam) intervalType: Period
    ): Call<BaseModel<AnalyticsCluster>>

    @GET(basePath)
    fun baseProtection(
        @Query(lineIdParam) lineId: String
    ): Call<BaseModel<String>>

    @GET(profilesPath)
    fun getProtectionProfile(
        @Query(lineIdParam) lineId: String
    ): Call<BaseModel<ProtectionProfileResponse>>

    /**
     * Shares profilesPath with getProtectionProfile, so only the HTTP method tells the two apart.
     * The reply is a Bill rather than the profile.
     */
    @POST(profilesPath)
    fun setProtectionProfile (
        @Body request: ProtectionProfileRequest
    ): Call<BaseModel<Bill>>

    companion object {
        const val lineIdParam = "lineId"
        const val typeParam = "type"
        const val intervalParam = "interval"
        const val enforcementPath = "v0/catalog/security/enforcement"
        const val clusterPath = "v0/analytics/threat/cluster"
        const val basePath = "v0/configuration/protection/base"
        const val profilesPath = "v0/configuration/protection/profiles"
    }
}
