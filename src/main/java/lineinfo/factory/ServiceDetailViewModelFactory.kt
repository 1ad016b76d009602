/*
 * Builds CurrentOfferViewModel instances from the dashboard store, analytics handler and root
 * coordinator it is given. It keeps the most recently created instance in a public field.
 */
package lineinfo.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsHandler
import app.dashboard.state.DashboardStore
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import lineinfo.viewmodel.CurrentOfferViewModel

class ServiceDetailViewModelFactory(val windManager: DashboardStore, val analyticsManager: AnalyticsHandler, val rootCoordinator: RootCoordinator) :
    ViewModelProvider.Factory {
    /**
     * Null until create succeeds; each successful call replaces it.
     */
    var viewModel: CurrentOfferViewModel? = null

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CurrentOfferViewModel::class.java)) {
            viewModel = CurrentOfferViewModel(windManager, analyticsManager, rootCoordinator)
            return viewModel as T
        }
        // Reached for any requested class that is neither CurrentOfferViewModel nor one of its
        // supertypes.
        throw IllegalStateException("modelClass is not assignable from")
    }
}
