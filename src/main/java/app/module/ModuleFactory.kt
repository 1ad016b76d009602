/*
 * Tells Dagger how to build an ObleLioFactory from four dependencies that the graph must already
 * bind. The scope annotation makes the component reuse one instance within that scope instead of
 * creating one per injection.
 */
package app.module

import analytics2.AnalyticsHandler
import app.dashboard.state.DashboardStore
import detector.DetectorStore
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import dagger.Module
import dagger.Provides
import oblelio.ObleLioFactory

@Module
class ModuleFactory {

    /**
     * Creates one ObleLioFactory per DetectorFlowScope and passes in the two stores,
     * analytics and coordinator.
     */
    @DetectorFlowScope
    @Provides
    fun createModule(
        windManager: DashboardStore,
        analyticsManager: AnalyticsHandler,
        rootCoordinator: RootCoordinator,
        detectorRepository: DetectorStore
    ): ObleLioFactory {
        return ObleLioFactory(windManager, analyticsManager, rootCoordinator, detectorRepository)
    }
}
