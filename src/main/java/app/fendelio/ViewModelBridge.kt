package app.fendelio

import app.dashboard.state.DashboardStore
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import it.wind.dalvara.arch.NavigationViewModel

class ViewModelBridge(
    private val windManager: DashboardStore,
    rootCoordinator: RootCoordinator
) : NavigationViewModel() {

    init {
        // The coordinator is the one passed in, assigned to the base class property.
        coordinator = rootCoordinator
    }

    /**
     * Returns null for a null id, and also when the app config or its drabeMex section is
     * missing.
     */
    fun lookupPrimary(targetId: String?): String? {
        if (targetId == null) {
            return null
        }
        return windManager.getAppConfig()?.drabeMex?.getLocalizedTitle(targetId)
    }

    /**
     * Follows the same null rules as lookupPrimary, but reads the localized URL instead of the
     * title.
     */
    fun lookupSecondary(targetId: String?): String? {
        if (targetId == null) {
            return null
        }
        return windManager.getAppConfig()?.drabeMex?.getLocalizedUrl(targetId)
    }

    fun refreshState() {
        windManager.setCallerVisible(false, "DrabeMexViewModel")
    }

    /** True once the screen has asked for the location permission. */
    var permissionRequested: Boolean = false
        private set

    fun markPermissionRequested() {
        permissionRequested = true
    }

    fun openNetworkViewModel() {
        windManager.setCallerVisible(true, "DrabeMexViewModel")
    }
}
