/*
 * ViewModelProvider factory that builds a single InstallmentViewModel from its three injected
 * dependencies and then keeps returning that same instance.
 */
package app.installment2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsHandler
import app.dashboard.state.DashboardStore
import app.installment.InstallmentViewModel
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
class InstallmentViewModelFactory(
    private val mWindManager: DashboardStore,
    private val mAnalyticsManager: AnalyticsHandler,
    private val mRootCoordinator: RootCoordinator
) : ViewModelProvider.Factory {
    /**
     * Null until the first matching create call; after that, each matching call returns this
     * cached instance.
     */
    private var viewModel: InstallmentViewModel? = null
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes when modelClass is InstallmentViewModel or one of its supertypes.
        if (modelClass.isAssignableFrom(InstallmentViewModel::class.java)) {
            if (viewModel == null) {
                viewModel = InstallmentViewModel(mWindManager, mAnalyticsManager, mRootCoordinator)
            }
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        // Reached for any requested class that InstallmentViewModel cannot be assigned to.
        throw IllegalStateException("modelClass is not assignable from")
    }
}
