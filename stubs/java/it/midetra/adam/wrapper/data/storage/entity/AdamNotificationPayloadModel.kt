// Stand-in for the unserved Adam wrapper library (it.midetra.adam): what a notification carries besides its texts: the campaign it comes from (Pushcamp) or the chat channel (EIMe).
package it.midetra.adam.wrapper.data.storage.entity

data class AdamNotificationPayloadModel(
    val campaignId: String?,
    val campaignOwner: String?,
    val content: String?,
    val pushcampId: String?,
    val sourceId: String?,
    val channelAddress: String?,
    val notificationId: Int,
    val actionId: String?,
    val treatmentId: String?
) {
    /** The campaign content: the action the notification opens. */
    val contentAction: String?
        get() = content

    /** The Pushcamp message id. */
    val messageId: String?
        get() = pushcampId

    /** The id of the content (news) the campaign is about. */
    val contentId: String?
        get() = sourceId
}
