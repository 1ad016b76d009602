/*
 * Sends named events to the analytics SDK, adding the inherited firebase id and the given
 * properties to one bundle, and writes each event to the warning log first.
 */
package app.log

import app.log.AppLog.logWarning
import android.content.Context
import android.os.Bundle
import com.huawei.hms.analytics.HiAnalytics

class AnalyticsLogger(context: Context) : BaseLogger() {

    private val analytics = HiAnalytics.getInstance(context)

    private fun Bundle.addFId() {
        // Skipped while the id is null, so the bundle then has no fId key.
        firebaseId?.let { putString(FID_KEY, it) }
    }

    fun logEvent(event: String, properties: Map<String, String?>? = null) {
        val bundle = Bundle()
        bundle.addFId()
        properties?.forEach {
            bundle.putString(it.key, it.value)
        }
        logWarning(TAG, "logging - $event - params: ${properties?.map { "${it.key}: ${it.value}" }?.joinToString(", ")}")
        analytics.onEvent(event, bundle)
    }
}
