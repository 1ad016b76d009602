/*
 * Builds the document upload view model for ViewModelProvider and keeps the first instance. Every
 * later create call on this factory object returns that instance.
 */
package app.viewmodel.factory2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsHandler
import app.dashboard.state.DashboardStore
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import docupload.DocUploadViewModel

class UploadDocumentCardViewModelFactory(
    val windManager: DashboardStore,
    val analyticsManager: AnalyticsHandler,
    val rootCoordinator: RootCoordinator
) : ViewModelProvider.Factory {
    var viewModel: DocUploadViewModel ?= null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes for DocUploadViewModel or any supertype of it, and other classes throw
        // IllegalStateException.
        if (modelClass.isAssignableFrom(DocUploadViewModel::class.java)) {
            if (viewModel == null) {
                viewModel = DocUploadViewModel(windManager, analyticsManager, rootCoordinator)
            }
            return viewModel as T
        }
        throw IllegalStateException("modelClass is not assignable from")
    }
}
