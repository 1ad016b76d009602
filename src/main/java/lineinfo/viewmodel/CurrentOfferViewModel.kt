/*
 * Exposes the offer found in the inherited options-status LiveData as an observable OfferDetail or
 * null. It derives that value with a LiveData map, so each new status resource goes through the
 * companion helper before observers see it.
 */
package lineinfo.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import analytics2.AnalyticsHandler
import app.dashboard.state.DashboardStore
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.util.isResponseError
import firebase.Resource2
import app.model7.OfferDetail

class CurrentOfferViewModel(
    private val windManager: DashboardStore,
    analyticsManager: AnalyticsHandler,
    rootCoordinator: RootCoordinator,
) : LineInfoViewModel(windManager, analyticsManager, rootCoordinator) {
    /**
     * The mapping runs only while the LiveData returned by getOffer has an active observer.
     */
    private val offer = getOptionsStatusLiveData().map { resource ->
        extractOffer(resource)
    }

    /**
     * Every call returns the same mapped instance, so all observers share one transformation.
     */
    fun getOffer(): LiveData<OfferDetail?> {
        return offer
    }

    private companion object {
        fun extractOffer(resource: Resource2<OfferDetail>): OfferDetail? {
            return if(resource.isResponseError()) {
                resource.getData() as OfferDetail?
            } else {
                null
            }
        }
    }
}
