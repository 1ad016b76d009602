/*
 * Waits for four LiveData responses and emits them together as one ResponseBundle. In init, each
 * source is registered with addSource, and its callback stores the latest non-null Resource2 in
 * its own field before calling publishIfComplete. Any non-null Resource2 counts as arrived,
 * whatever it holds. publishIfComplete checks the fields in a fixed order and sets the bundle only
 * when all four are held. lifecycleOwner is used to drop the observers it holds on the sources and
 * on this object.
 */
package app.responses

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.model5.LineThreshold
import app.model5.LovParameters
import app.topup4.CheckOrderPendingResponse
import firebase.Resource2
import app.model7.OfferDetail

class CombinedResponseLiveData(
    private val orderPendingLiveData: LiveData<Resource2<CheckOrderPendingResponse>>,
    private val offerDetailLiveData: LiveData<Resource2<OfferDetail>>,
    private val lineThresholdLiveData: LiveData<Resource2<LineThreshold>>,
    private val lovLiveData: LiveData<Resource2<LovParameters>>,
    private val lifecycleOwner: LifecycleOwner
) : MediatorLiveData<ResponseBundle>() {
    private var orderPendingResponse: Resource2<CheckOrderPendingResponse>? = null
    private var offerDetailResponse: Resource2<OfferDetail>? = null
    private var lineThresholdResponse: Resource2<LineThreshold>? = null
    private var lovResponse: Resource2<LovParameters>? = null

    init {
        // Null emissions are dropped, so a source that sends null never counts as arrived and
        // never clears a response already stored.
        addSource(orderPendingLiveData) { response ->
            response ?: return@addSource
            orderPendingResponse = response
            publishIfComplete()
        }
        addSource(offerDetailLiveData) { response ->
            response ?: return@addSource
            offerDetailResponse = response
            publishIfComplete()
        }
        addSource(lineThresholdLiveData) { response ->
            response ?: return@addSource
            lineThresholdResponse = response
            publishIfComplete()
        }
        addSource(lovLiveData) { response ->
            response ?: return@addSource
            lovResponse = response
            publishIfComplete()
        }
    }

    // Emits the combined bundle once all four responses have arrived, then stops observing.
    private fun publishIfComplete() {
        // The order of these checks decides cleanup. Each source's observers are removed only once
        // every field before it is set. For example, if only the offer detail has arrived, the
        // method returns here and nothing is removed. When the order-pending response arrives
        // later, both of those sources are cleared, and the method stops at the missing line
        // threshold.
        val orderPending = orderPendingResponse ?: return
        orderPendingLiveData.removeObservers(lifecycleOwner)
        val offerDetail = offerDetailResponse ?: return
        offerDetailLiveData.removeObservers(lifecycleOwner)
        val lineThreshold = lineThresholdResponse ?: return
        lineThresholdLiveData.removeObservers(lifecycleOwner)
        val lov = lovResponse ?: return
        lovLiveData.removeObservers(lifecycleOwner)

        // Observers active on this object receive the bundle during this assignment. The next line
        // then removes those held by lifecycleOwner.
        value = ResponseBundle(orderPending, offerDetail, lineThreshold, lov)
        removeObservers(lifecycleOwner)
    }
}
