/*
 * View model for the document upload flow. It opens the upload screen when the remote app config
 * enables it, asks the store to recheck documents and hands out the store's check result. It also
 * sends analytics events for the view, the call to action and a failed upload. The store becomes
 * its repository and the root coordinator its coordinator during construction.
 */
package docupload

import analytics.TrackingData
import analytics.UsageLabels
import analytics2.AnalyticsHandler
import androidx.lifecycle.MutableLiveData
import app.dashboard.state.DashboardStore
import app.news.NewsViewModel
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import firebase.Resource2
import it.wind.dalvara.arch.NavigationViewModel
import documents.model.UploadState

class DocUploadViewModel(
    windManager: DashboardStore,
    private val mAnalyticsManager: AnalyticsHandler,
    val rootCoordinator: RootCoordinator
) : NavigationViewModel() {

    /**
     * Sent as the description of the KO upload event.
     */
    private val alreadyUpdatedText = "Already Updated"
    private val childCoordinator: NewsViewModel

    init {
        this.repository = windManager
        coordinator = rootCoordinator
        // Looked up once during construction; the cast throws if the coordinator returned is not a
        // NewsViewModel.
        childCoordinator = rootCoordinator.getCoordinator(NewsViewModel::class.java) as NewsViewModel
    }

    /**
     * Opens the upload screen only when the config exists and its uploadDocumentale flag is true;
     * a missing config, section or flag does nothing.
     */
    fun checkUpdate() {
        repository.getAppConfig()?.let {
            val isEnabled = it.uploadDocumentale?.enabled ?: false
            if (isEnabled) {
                childCoordinator.openUploadDocument()
            }
        }
    }

    /**
     * Records a KO result for the upload flow, with the already-updated text as its description.
     */
    fun trackKoUpload() {
        val trackingData =
            TrackingData.TrackingDataBuilder(TrackingData.EventName.DOCUPLOAD_TYP)
                .resultCode(UsageLabels.ResultCode.KO)
                .description(alreadyUpdatedText)
                .build()
        mAnalyticsManager.trackEvent(trackingData)
    }

    fun trackUploadView() {
        val trackingData = TrackingData.TrackingDataBuilder(TrackingData.EventName.DOCUPLOAD_VIEW)
                .build()
        mAnalyticsManager.trackEvent(trackingData)
    }

    fun trackUploadCta() {
        val trackingData = TrackingData.TrackingDataBuilder(TrackingData.EventName.DOCUPLOAD_CTA)
                .build()
        mAnalyticsManager.trackEvent(trackingData)
    }

    /**
     * Hands the recheck to the store; this class does not read its result here.
     */
    fun reload() {
        repository.checkDocuments()
    }

    /**
     * Returns the store's own checkResult object rather than a copy.
     */
    fun getStatusLiveData(): MutableLiveData<Resource2<UploadState>?> = repository.checkResult
}
