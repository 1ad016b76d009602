/*
 * Holds one contextual message along with the screen it belongs to and its campaign metadata. The
 * secondary constructor copies the message, preview, action and delay from a contextual output and
 * takes screen and page category as arguments. Status and the campaign fields stay null until the
 * caller sets them.
 */
package analytics2

import analytics.TrackingData
import it.midetra.talk.eime.core.customerspecific.config.models.WillContextualOutput

class ContextualMessage {
    //  source
    var status: TrackingData.EventName? = null

    //    data
    var contextual: Boolean = false
    var delay = 0L
    var message: String? = null
    var intentWatson: String? = null
    var previewMessage: String? = null
    var action: String? = null

    //    context
    var screen: String? = null
    var pageCategory: String? = null

    //    campaign of the contextual message (tracked with its events)
    var willId: String? = null
    var willTitle: String? = null
    var campaignId: String? = null
    var counter: Int? = null
    var priority: Int? = null
    var position: Int? = null
    var template: String? = null

    constructor() : super()

    constructor(
        output: WillContextualOutput,
        screen: String,
        pageCategory: String
    ) : this() {
        this.contextual = output.isContextual
        // The dispatcher passes this delay to postDelayed, so it is in milliseconds. A null delay
        // becomes 0, which means immediate delivery.
        this.delay = output.delay?.toLong() ?: 0L
        this.message = output.message
        this.intentWatson = output.intentWatson
        this.previewMessage = output.previewMessage
        this.action = output.action
        this.screen = screen
        this.pageCategory = pageCategory
    }
}
