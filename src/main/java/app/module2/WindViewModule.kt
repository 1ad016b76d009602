package app.module2

import app.dashboard.state.DashboardStore
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import dagger.Module
import dagger.Provides
import drabemex.factory.DrabeMexViewModelFactory

@Module
class WindViewModule {

    /**
     * Scoped to DrabeMexFlowScope, so every injection inside one flow shares this single
     * factory.
     */
    @Provides
    @DrabeMexFlowScope
    fun provideWindViewModel(
        windManager: DashboardStore,
        rootCoordinator: RootCoordinator
    ): DrabeMexViewModelFactory {
        return DrabeMexViewModelFactory(windManager = windManager, rootCoordinator = rootCoordinator)
    }

}
