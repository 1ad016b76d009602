package app.jallarel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsHandler
import app.dashboard.state.DashboardStore
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.webview2.JallaRelViewModel

class JallaRelViewModelFactory(
    val windManager: DashboardStore,
    val analyticsManager: AnalyticsHandler,
    val rootCoordinator: RootCoordinator
) : ViewModelProvider.Factory {

    // The same view model instance is handed out on every request
    var cachedViewModel: JallaRelViewModel? = null

    /**
     * Hands back one shared instance no matter how often it is called, so every caller sees the
     * same view model state.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        check(modelClass.isAssignableFrom(JallaRelViewModel::class.java)) { "modelClass is not assignable from" }
        if (cachedViewModel == null)
            cachedViewModel = JallaRelViewModel(windManager, analyticsManager, rootCoordinator)
        // The check above accepts only JallaRelViewModel or one of its supertypes, so this
        // unchecked cast matches the requested type.
        return cachedViewModel as T
    }
}
