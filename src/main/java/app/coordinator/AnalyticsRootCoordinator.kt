/*
 * Builds a NavigationViewModel around the given root coordinator, sets the inherited repository
 * and coordinator fields at construction, and exposes the analytics handler as a property callers
 * can replace.
 */
package app.coordinator

import analytics2.AnalyticsHandler
import app.dashboard.state.DashboardStore
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import it.wind.dalvara.arch.NavigationViewModel

class AnalyticsRootCoordinator(
    windManager: DashboardStore,
    mAnalyticsManager: AnalyticsHandler,
    rootCoordinator: RootCoordinator
) : NavigationViewModel(rootCoordinator) {

    var analyticsManager: AnalyticsHandler = mAnalyticsManager

    init {
        // Fields inherited from NavigationViewModel
        this.repository = windManager
        this.coordinator = rootCoordinator
    }

}
