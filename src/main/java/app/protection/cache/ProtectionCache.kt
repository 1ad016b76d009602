/*
 * Holds four MutableLiveData of Resource2 whose accessors return the same objects, so callers
 * write into and observe the cached answers directly; clear empties all four at once.
 */
package app.protection.cache

import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsCluster
import app.analytics.ProtectionProfileResponse
import app.analytics.SecurityCard
import firebase.Resource2

/** The last answers of the protection service, one LiveData each, that its screens observe. */
class ProtectionCache {
    private val securityConfig = MutableLiveData<Resource2<ArrayList<SecurityCard>>>()
    private val baseProtection = MutableLiveData<Resource2<String>>()
    private val protectionProfile = MutableLiveData<Resource2<ProtectionProfileResponse>>()
    private val analyticsCluster = MutableLiveData<Resource2<AnalyticsCluster>>()

    fun securityConfig() = securityConfig

    fun baseProtection() = baseProtection

    fun protectionProfile() = protectionProfile

    fun analyticsCluster() = analyticsCluster

    /**
     * setValue needs the main thread, and every observer of the four holders is notified with
     * null, so observers must accept a null value.
     */
    fun clear() {
        securityConfig.value = null
        baseProtection.value = null
        protectionProfile.value = null
        analyticsCluster.value = null
    }
}
