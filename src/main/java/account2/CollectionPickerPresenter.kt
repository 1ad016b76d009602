/*
 * Tracks a per-line collection state in the repository, keyed by currentLineId, and routes card
 * outcomes to BillsFlow pages. toggleCollecting sets dark mode, then either stores the current
 * time with flag false or stores 0 with flag true. startCollection separately stores a start time
 * and the combined text. isCollectionExpired checks that time against a 30-minute window.
 * resetLine clears both values, while finishCollection only resets the timestamp and flag.
 */
package account2

import analytics.TrackingData
import analytics.TrackingData.EventName
import analytics2.AnalyticsHandler
import androidx.lifecycle.MutableLiveData
import app.dashboard.state.DashboardStore
import app.model2.ApiError
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.util.isWithinMinutes
import bills.BillsFlow
import firebase.Resource2 as Resource
class CollectionPickerPresenter constructor(
    val windManager: DashboardStore,
    val analyticsManager: AnalyticsHandler,
    val rootCoordinator: RootCoordinator
) : AccountViewModel(windManager, analyticsManager, rootCoordinator) {

    private var cardRouter = rootCoordinator.getCoordinator(BillsFlow::class.java)
    private var trackingManager: AnalyticsHandler? = analyticsManager

    init {
        // Keep the base class references pointing at the injected dependencies
        coordinator = rootCoordinator
        repository = windManager
    }

    /**
     * The flag is stored as false while collecting and true after stopping, the inverse of the
     * collecting state.
     */
    fun startCollecting() {
        repository.putTimestamp(currentLineId, System.currentTimeMillis())
        repository.putFlag(currentLineId, false)
    }

    fun stopCollecting() {
        repository.putTimestamp(currentLineId, 0)
        repository.putFlag(currentLineId, true)
    }

    fun submitPickerValue(value: String) {
        buildAnalyticsEvent(EventName.COLLECTION_EDIT_MDP_PICKER_CTA)?.let { builder ->
            val event: TrackingData = builder.addCollectionMDPPickerValue(value).build()
            trackingManager!!.trackEvent(event)
        }
    }

    /**
     * The dark-mode setting is written before the per-line timestamp and flag.
     */
    fun toggleCollecting(shouldCollect: Boolean) {
        repository.setDarkMode(shouldCollect)
        if (shouldCollect) startCollecting() else stopCollecting()
    }

    /**
     * The stored text is mdpValue followed by alias, with nulls as empty. For example, "A" and
     * null give "A".
     */
    fun startCollection(alias: String?, mdpValue: String?): MutableLiveData<Resource<ApiError>>? {
        repository.putLongValue(currentLineId, System.currentTimeMillis())
        repository.putText(currentLineId, mdpValue.orEmpty() + alias.orEmpty())
        return repository.loadApiError(alias, mdpValue)
    }

    fun notifyCardSaved(cardPan: Boolean, cdf: String) {
        cardRouter?.showCollectionPage(cardPan, cdf)
    }

    fun notifyCardFailed(cardExpired: Boolean, cdf: String) {
        cardRouter?.showSiaPage(cardExpired, cdf)
    }

    /**
     * Reads the repository's popup-seen state for the current line.
     */
    fun isLineOpen(): Boolean = repository.hasSeenPopup(currentLineId)

    /**
     * Uses the time written by startCollection. After resetLine that time is 0.
     */
    fun isCollectionExpired(): Boolean =
        isWithinMinutes(repository.getLongValue(currentLineId), 30)

    /**
     * Does not clear the long value or text. resetLine does that.
     */
    fun finishCollection() = stopCollecting()

    fun resetLine() {
        repository.putLongValue(currentLineId, 0)
        repository.putText(currentLineId, "")
    }

    fun getCurrentValue(): String? {
        return repository.getCredentialKind(currentLineId)
    }

}
