/*
 * Dagger module that builds the UploadDocumentViewModelFactory from the dashboard store, analytics
 * handler and root coordinator; the FlowScope annotation ties one instance to that scope's
 * component.
 */
package di2

import analytics2.AnalyticsHandler
import app.dashboard.state.DashboardStore
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.uploaddocument2.UploadDocumentViewModelFactory
import dagger.Module
import dagger.Provides

@Module
class OfferModule {

    @Provides
    @FlowScope
    fun provideOfferModel(
        windManager: DashboardStore,
        analyticsManager: AnalyticsHandler,
        rootCoordinator: RootCoordinator
    ): UploadDocumentViewModelFactory {
        return UploadDocumentViewModelFactory(
            windManager, analyticsManager, rootCoordinator
        )
    }
}
