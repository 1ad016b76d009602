package app.deeplink

import android.content.Intent
import app.dashboard.state.DashboardStore
import app.model8.Destination

/**
 * Hands the destination a deep link resolved to over to the app state, whose destination event
 * the main screen observes and routes.
 */
object DeepLinkNavigator {

    @JvmStatic
    fun navigate(dashboardStore: DashboardStore, intent: Intent, destination: Destination) {
        dashboardStore.setDestination(destination)
    }
}
