/*
 * Navigation view model for a page that sets the dashboard store and root coordinator as its
 * repository and coordinator when created. It opens URLs through a FlowRouter navigator, sends
 * analytics events, reads the current session and toggles progress through the store. It also
 * keeps an in-memory flag for whether location was requested.
 */
package app.webview2

import analytics.TrackingData
import analytics2.AnalyticsHandler
import app.dashboard.state.DashboardStore
import app.flow.FlowRouter
import app.model2.WindSession
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import it.wind.dalvara.arch.NavigationViewModel

class JallaRelViewModel(
    windManager: DashboardStore,
    mAnalyticsManager: AnalyticsHandler,
    rootCoordinator: RootCoordinator
) : NavigationViewModel() {

    val analyticsManager = mAnalyticsManager

    init {
        this.repository = windManager
        coordinator = rootCoordinator
    }

    private val mainRootCoordinator: FlowRouter =
        rootCoordinator.getCoordinator(FlowRouter::class.java)

    fun openUrl(url: String){
        mainRootCoordinator.getNavigator().navigateToUrl(url)
    }

    /**
     * Uses deep-link navigation, unlike openUrl, which uses navigateToUrl.
     */
    fun openExternalUrl(url: String){
        mainRootCoordinator.getNavigator().navigateToDeepLink(url)
    }

    fun trackEvent(eventName: TrackingData.EventName){
        analyticsManager.trackEvent(TrackingData.TrackingDataBuilder(eventName).build())
    }

    /**
     * Read from the repository on every access, so it may be null.
     */
    val session: WindSession?
        get() = repository.getCurrentUser()

    fun reload() {
        repository.refresh()
    }

    /**
     * Sends true with this class name as the caller; hideProgress sends false with the same name.
     */
    fun showProgress() {
        repository.setCallerVisible(true, "JallaRelViewModel")
    }

    fun hideProgress() {
        repository.setCallerVisible(false, "JallaRelViewModel")
    }

    /** True once the page has asked for the location permission. */
    private var locationRequested = false

    /**
     * Reports only the flag; it is false again in every new instance.
     */
    fun isLocationEnabled(): Boolean = locationRequested

    fun markLocationRequested() {
        locationRequested = true
    }
}
