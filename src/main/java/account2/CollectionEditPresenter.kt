/*
 * Edits the collection payment method: it tracks a save-status analytics event and loads payment
 * offers from the repository. The caller must set mdpCode, mdpValue, mdpSource and sessionId
 * before calling observeSaveResult, because that call reads them then.
 */
package account2

import analytics.TrackingData.EventName
import analytics2.AnalyticsHandler
import app.basket.BasketPaymentResponse
import app.dashboard.state.DashboardStore
import app.repository.SingleLiveEvent
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import bills.BillsFlow
import firebase.Resource2 as Resource
class CollectionEditPresenter constructor(val windManager: DashboardStore, val analyticsManager: AnalyticsHandler, val rootCoordinator: RootCoordinator): AccountViewModel(windManager, analyticsManager, rootCoordinator) {

    var sessionId: String? = null
    var mdpValue: String = ""
    var mdpSource: String = ""
    var mdpCode: String = ""
    private var cardRouter = rootCoordinator.getCoordinator(BillsFlow::class.java)
    private var trackingManager: AnalyticsHandler? = analyticsManager

    init {
        // Keep the base class reference pointing at the injected store
        repository = windManager
    }

    /**
     * When buildAnalyticsEvent returns null, nothing is tracked.
     */
    fun saveEditMdpStatus() {
        buildAnalyticsEvent(EventName.COLLECTION_EDIT_MDP_SAVE_STATUS)?.let {
            trackingManager!!.trackEvent(it.build())
        }
    }
    /**
     * Reads the selected line's id at call time and returns the repository's event, which may be
     * null.
     */
    fun observeSaveResult(): SingleLiveEvent<Resource<BasketPaymentResponse>>? {
        return repository.loadPaymentOffers(mdpCode, mdpValue, mdpSource, getSelectedLine().id, sessionId)
    }
}
