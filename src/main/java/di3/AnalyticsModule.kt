package di3

import analytics2.AnalyticsHandler
import app.dashboard.state.DashboardStore
import app.installment2.InstallmentViewModelFactory
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import dagger.Module
import dagger.Provides
import di3.InstallmentFlowScope as FlowScope

@Module
class AnalyticsModule {

    /**
     * FlowScope gives one factory instance for each scope instance, shared by its consumers.
     */
    @Provides
    @FlowScope
    fun provideCoordinatorHelper(
        windManager: DashboardStore,
        analyticsManager: AnalyticsHandler,
        rootCoordinator: RootCoordinator
    ): InstallmentViewModelFactory {
        return InstallmentViewModelFactory(windManager, analyticsManager, rootCoordinator)
    }
}
