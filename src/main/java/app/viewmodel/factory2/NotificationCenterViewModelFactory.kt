/*
 * Builds the notification center view model for ViewModelProvider and caches the first instance it
 * creates. Every later create call on the same factory object returns that instance.
 */
package app.viewmodel.factory2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsHandler
import app.dashboard.state.DashboardStore
import app.nba3.NbaCtaUseCase
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import docupload.NotificationCenterViewModel

class NotificationCenterViewModelFactory(
    val windManager: DashboardStore,
    val rootCoordinator: RootCoordinator,
    val analyticsManager: AnalyticsHandler,
    val nbaCtaUseCase: NbaCtaUseCase,
    val context: Context
) : ViewModelProvider.Factory {
    var viewModel: NotificationCenterViewModel ?= null
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes when modelClass is NotificationCenterViewModel or one of its
        // supertypes, so asking for ViewModel itself also gets this instance. Any other class
        // throws IllegalStateException.
        if (modelClass.isAssignableFrom(NotificationCenterViewModel::class.java)) {
            if (viewModel == null) {
                viewModel = NotificationCenterViewModel(windManager, rootCoordinator, analyticsManager, nbaCtaUseCase, context)
            }
            return viewModel as T
        }
        throw IllegalStateException("modelClass is not assignable from")
    }
}
