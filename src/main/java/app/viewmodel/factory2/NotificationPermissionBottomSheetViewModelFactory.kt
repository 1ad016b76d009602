/*
 * Builds the notification card modal view model for ViewModelProvider and caches the first
 * instance. Repeated create calls on this factory object share that instance.
 */
package app.viewmodel.factory2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsHandler
import app.dashboard.state.DashboardStore
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import docupload.NotificationCardModalViewModel

class NotificationPermissionBottomSheetViewModelFactory(
    val windManager: DashboardStore,
    val rootCoordinator: RootCoordinator,
    val analyticsManager: AnalyticsHandler,
    val context: Context
) : ViewModelProvider.Factory {
    var viewModel: NotificationCardModalViewModel ?= null
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes for NotificationCardModalViewModel or any of its supertypes, and any
        // other class throws IllegalStateException.
        if (modelClass.isAssignableFrom(NotificationCardModalViewModel::class.java)) {
            if (viewModel == null) {
                viewModel = NotificationCardModalViewModel(windManager, rootCoordinator, analyticsManager)
            }
            return viewModel as T
        }
        throw IllegalStateException("modelClass is not assignable from")
    }
}
