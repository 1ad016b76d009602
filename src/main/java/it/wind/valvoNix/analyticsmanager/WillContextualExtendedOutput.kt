package it.wind.valvoNix.analyticsmanager

import it.midetra.talk.eime.core.customerspecific.config.models.WillContextualOutput

/**
 * A contextual proposal of the Will assistant together with the screen and the analytics category
 * of the event that produced it.
 */
class WillContextualExtendedOutput(
    val output: WillContextualOutput?,
    val screenName: String?,
    val category: String?
) {
    fun isContextual(): Boolean = output?.isContextual() == true

    val action get() = output?.action

    val message get() = output?.message

    val intentWatson get() = output?.intentWatson

    val previewMessage get() = output?.previewMessage

    val delay get() = output?.delay?.toLong()
}
