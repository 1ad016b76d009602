/*
 * Builds a TelvaVioCoordinator from four injected dependencies and returns the same instance on
 * every request.
 */
package oblelio

import analytics2.AnalyticsHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.telvavio.TelvaVioCoordinator
import app.dashboard.state.DashboardStore
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import detector.DetectorStore

class ObleLioFactory constructor (
  val windManager: DashboardStore,
  val analyticsManager: AnalyticsHandler,
  val rootCoordinator: RootCoordinator,
  val detectorRepository: DetectorStore
) : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  var viewModel: TelvaVioCoordinator? = null

  /**
   * Creates the coordinator on the first request and caches it in viewModel, so later calls, even
   * from other owners using this factory, share that one instance.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // isAssignableFrom also matches a request for any supertype of TelvaVioCoordinator.
    if (modelClass.isAssignableFrom(TelvaVioCoordinator::class.java)) {
      if (viewModel == null) {
        viewModel = TelvaVioCoordinator(
          windManager = windManager,
          mAnalyticsManager = analyticsManager,
          rootCoordinator = rootCoordinator, detectorRepository = detectorRepository
        )
      }
      return viewModel as T
    }
    // Any other requested class fails here.
    throw IllegalStateException("modelClass is not assignable from")
  }
}
