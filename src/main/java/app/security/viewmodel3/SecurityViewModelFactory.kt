/*
 * Creates a single SecurityViewModel and returns the same cached instance on every later create
 * call. It rejects classes that cannot hold that type.
 */
package app.security.viewmodel3

import analytics2.AnalyticsHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dashboard.state.DashboardStore
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.security.viewmodel2.SecurityViewModel

class SecurityViewModelFactory(val windManager: DashboardStore,
                               val analyticsManager: AnalyticsHandler,
                               val rootCoordinator: RootCoordinator) : ViewModelProvider.Factory {

    var viewModel: SecurityViewModel? = null

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes for SecurityViewModel or any of its supertypes, such as ViewModel, so
        // asking for ViewModel still yields a SecurityViewModel.
        if (!modelClass.isAssignableFrom(SecurityViewModel::class.java)) {
            throw IllegalStateException("modelClass is not assignable from")
        }
        // The instance is cached in the public field, and the constructor arguments are read only
        // on the first call.
        if (viewModel == null) {
            viewModel = SecurityViewModel(windManager, analyticsManager, rootCoordinator)
        }
        return viewModel as T
    }
}
