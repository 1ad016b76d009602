/*
 * Sends impression feedback to analytics. Each injected impression is turned into JSON, logged and
 * passed to the analytics handler as one event.
 */
package app.nba3

import analytics2.AnalyticsHandler
import app.dashboard.state.DashboardStore
import app.log.AppLog
import app.offers3.Impression
import javax.inject.Inject

class ImpressionFeedbackSender @Inject constructor(
    private val windManager: DashboardStore,
    private val analyticsManager: AnalyticsHandler
) : NbaActionInjector {

    override fun inject(impression: Impression) {
        impression.toJson().run {
            AppLog.logWarning("CMA_LOG", "feedback sending json = $this")
            analyticsManager.logEvent(this)
        }
    }

}
