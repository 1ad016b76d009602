// Stand-in for the unserved Adam wrapper library (it.midetra.adam): one stored notification-centre entry, a row of table adam_notification.
package it.midetra.adam.wrapper.data.storage.entity

import java.util.Date

data class AdamNotificationEntity(
    val id: Int,
    val title: String,
    val text: String,
    val date: Date,
    val endDate: Date?,
    val campaignId: String?,
    val campaignOwner: String?,
    val contentAction: String?,
    val messageId: String?,
    val contentId: String?,
    val channelAddress: String?,
    val notificationId: Int,
    val actionId: String?,
    val treatmentId: String?
)
