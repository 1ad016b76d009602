/*
 * Supplies ViewModelBridge instances built from a dashboard store and a root coordinator.
 */
package drabemex.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dashboard.state.DashboardStore
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.fendelio.ViewModelBridge

class DrabeMexViewModelFactory(
    val windManager: DashboardStore,
    val rootCoordinator: RootCoordinator
) : ViewModelProvider.Factory {

    /**
     * Caches the first bridge that is created, so every later create call on this factory returns
     * that same instance.
     */
    var viewModel: ViewModelBridge? = null

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ViewModelBridge::class.java)) {
            if (viewModel == null) {
                viewModel = ViewModelBridge(windManager, rootCoordinator)
            }
            return viewModel as T
        }
        // Any class that cannot be assigned from ViewModelBridge throws IllegalStateException
        // here.
        error("modelClass is not assignable from")
    }
}
