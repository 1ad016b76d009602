/*
 * Declares a Dagger module that builds the InstallmentViewModelFactory from DashboardStore,
 * AnalyticsHandler and RootCoordinator.
 */
package di3

import analytics2.AnalyticsHandler
import app.dashboard.state.DashboardStore
import app.installment2.InstallmentViewModelFactory
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import dagger.Module
import dagger.Provides

@Module
class AnalyticsModule {

    /**
     * InstallmentFlowScope gives one factory instance for each scope instance, shared by its consumers.
     */
    @Provides
    @InstallmentFlowScope
    fun provideCoordinatorHelper(
        windManager: DashboardStore,
        analyticsManager: AnalyticsHandler,
        rootCoordinator: RootCoordinator
    ): InstallmentViewModelFactory {
        // The three dependencies are passed in the same order the factory's constructor declares
        // them.
        return InstallmentViewModelFactory(windManager, analyticsManager, rootCoordinator)
    }
}
