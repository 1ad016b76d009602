/*
 * Dagger module that, under the scope aliased as ProviderScope, builds the factory once per scoped
 * component from the dashboard store, analytics handler and root coordinator.
 */
package di

import analytics2.AnalyticsHandler
import app.dashboard.state.DashboardStore
import app.jallarel.factory.JallaRelViewModelFactory
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import dagger.Module
import dagger.Provides
import di.JallaRelScope as ProviderScope

/**
 * Provides the JallaRelViewModelFactory.
 */
@Module
class ProviderModule {
    @Provides
    @ProviderScope
    fun provideManager(
        windManager: DashboardStore,
        analyticsManager: AnalyticsHandler,
        rootCoordinator: RootCoordinator,
    ): JallaRelViewModelFactory =
        JallaRelViewModelFactory(windManager, analyticsManager, rootCoordinator)
}
