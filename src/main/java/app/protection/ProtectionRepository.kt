package app.protection

import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsCluster
import app.analytics.Period
import app.analytics.ProtectionCategory
import app.analytics.ProtectionProfileResponse
import app.analytics.SecurityCard
import firebase.Resource2

/**
 * The line's protection service: security config and cards, base protection, the protection
 * profile and its blocked categories, and the analytics cluster. ProtectionRepositoryImpl
 * implements it.
 */
interface ProtectionRepository {
    fun fetchSecurityConfig(forceFetch: Boolean)

    fun getBaseProtection(): MutableLiveData<Resource2<String>>

    fun getProtectionProfile(): MutableLiveData<Resource2<ProtectionProfileResponse>>

    fun setProtectionProfile(categoriesBlocked: List<ProtectionCategory>, escudoPayment: Boolean): MutableLiveData<Resource2<ProtectionProfileResponse>>

    fun getAnalyticsCluster(intervalType: Period): MutableLiveData<Resource2<AnalyticsCluster>>

    fun getSecurityConfig(): MutableLiveData<Resource2<ArrayList<SecurityCard>>>

    fun clear()
}
