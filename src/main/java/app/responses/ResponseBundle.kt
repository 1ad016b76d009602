/*
 * Carries the four responses that CombinedResponseLiveData emits together. Each field is non-null,
 * so any instance holds all four at once.
 */
package app.responses

import app.model5.LineThreshold
import app.model5.LovParameters
import app.topup4.CheckOrderPendingResponse
import firebase.Resource2
import app.model7.OfferDetail

class ResponseBundle(
        val orderPendingResponse: Resource2<CheckOrderPendingResponse>,
        val offerDetailResponse: Resource2<OfferDetail>,
        val lineThresholdResponse: Resource2<LineThreshold>,
        val lovResponse: Resource2<LovParameters>
)
