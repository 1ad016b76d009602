/*
 * ViewModelProvider factory that builds a single UploadDocumentViewModel from its three public
 * dependencies and then reuses that instance.
 */
package app.uploaddocument2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsHandler
import app.dashboard.state.DashboardStore
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.uploaddocument.UploadDocumentViewModel

class UploadDocumentViewModelFactory(
    val windManager: DashboardStore,
    val analyticsManager: AnalyticsHandler,
    val rootCoordinator: RootCoordinator
) : ViewModelProvider.Factory {
    /**
     * Public and null until the first matching create call; later matching calls return this same
     * instance.
     */
    var viewModel: UploadDocumentViewModel? = null
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for UploadDocumentViewModel itself or any of its supertypes.
        if (modelClass.isAssignableFrom(UploadDocumentViewModel::class.java)) {
            if (viewModel == null) {
                viewModel = UploadDocumentViewModel(windManager, analyticsManager, rootCoordinator)
            }
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        // Any other requested class throws here.
        throw IllegalStateException("modelClass is not assignable from")
    }
}
