/*
 * Dagger module that builds a SecurityViewModelFactory from the dashboard store, the analytics
 * handler and the root coordinator. Because of the DetectorFlowScope annotation, each component of
 * that scope reuses one factory.
 */
package app.inject

import analytics2.AnalyticsHandler
import app.dashboard.state.DashboardStore
import app.module.DetectorFlowScope
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.security.viewmodel3.SecurityViewModelFactory
import dagger.Module
import dagger.Provides

@Module
class EnergyModule {
    @DetectorFlowScope
    @Provides
    fun provideEnergyInteractor(
        windManager: DashboardStore, analyticsManager: AnalyticsHandler,
        rootCoordinator: RootCoordinator
    ) =
        SecurityViewModelFactory(windManager, analyticsManager, rootCoordinator)

}
