/*
 * Backs the push-notification card modal by reporting taps on it to the injected analytics handler
 * as a tracking event that carries no fields beyond its event name.
 */
package docupload

import analytics.TrackingData
import analytics.TrackingData.EventName.PUSHNOTIFICATION_CARD_MODALE_TAP
import app.dashboard.state.DashboardStore
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import analytics2.AnalyticsHandler
import it.wind.dalvara.arch.NavigationViewModel

class NotificationCardModalViewModel constructor(
    private val windManager: DashboardStore,
    private val rootCoordinator: RootCoordinator,
    private val analyticsManager: AnalyticsHandler
) : NavigationViewModel() {

    /**
     * The event is built first and then passed to trackEvent inside apply, so each call sends
     * exactly one event.
     */
    fun trackModalTap() {
        TrackingData
            .TrackingDataBuilder(PUSHNOTIFICATION_CARD_MODALE_TAP)
            .build()
            .apply {
                analyticsManager.trackEvent(this)
            }
    }
}
