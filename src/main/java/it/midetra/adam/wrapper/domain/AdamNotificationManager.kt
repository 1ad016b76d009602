/*
 * Registers two observers that turn incoming push notifications into stored records and refresh
 * the app badge. Pushcamp events that have content are stored only while their campaign end date
 * has not passed. EIMe events carry a channel address instead of campaign data, and every one is
 * stored with no end date. Each record is keyed by the Android notification id, and after each
 * insert the badge is set to the repository's current count.
 */
package it.midetra.adam.wrapper.domain

import android.content.Context
import it.midetra.adam.wrapper.data.repository.WrapperRepository
import it.midetra.adam.wrapper.data.storage.entity.AdamNotificationPayloadModel
import it.midetra.pushcampsdk.Pushcamp
import it.midetra.talk.eime.core.modules.generic.protocols.push.firebase.EIMeNotificationManager
import badge.BadgeHelper
import java.util.Date

class AdamNotificationManager {

    /**
     * Each call adds one more observer to each list, so a second call would handle every event
     * twice.
     */
    fun initNotificationListeners(context: Context, wrapperRepository: WrapperRepository){
        Pushcamp.getInstance().pushcampNotificationEventsObserver.add { it ->
            it.content?.let { pushcampNotificationContent ->
                val now = Date()

                val notificationId = it.notificationId

                val campaignData = pushcampNotificationContent.campaignData
                val campaignId = campaignData?.campaignId?.toString()
                val campaignEndDate = campaignData?.endDate
                val actionID = campaignData?.actionId
                val treatmentID = campaignData?.treatmentId
                // Expired campaigns are not stored
                if (campaignEndDate == null || !now.after(campaignEndDate)) {
                    val campaignOwner = pushcampNotificationContent.campaignOwner?.campaignOwner
                    val content = pushcampNotificationContent.content
                    // A blank or whitespace-only message id becomes null, so "  " is stored as no
                    // pushcampId.
                    val pushcampId = pushcampNotificationContent.messageId?.takeIf {  ! it.trim().isEmpty() }
                    val sourceId = pushcampNotificationContent.contentId
                    val payloadModel =
                        AdamNotificationPayloadModel(
                            campaignId = campaignId,
                            campaignOwner = campaignOwner,
                            content = content,
                            pushcampId = pushcampId,
                            sourceId = sourceId,
                            channelAddress = null,
                            notificationId = notificationId,
                            actionId = actionID,
                            treatmentId = treatmentID
                        )
                    // The Android notification id goes in as notificationId; AdamWrapper matches stored
                    // ids against status bar ids and cancels by them.
                    wrapperRepository.addAdamNotification(
                        notificationId = it.notificationId,
                        title = pushcampNotificationContent.title,
                        notification = pushcampNotificationContent.notification,
                        date = now,
                        endDate = campaignEndDate,
                        payload = payloadModel)
                    // The badge is set from the full stored count rather than incremented, so it
                    // reflects whatever the repository holds after the insert.
                    BadgeHelper.setCount(context, wrapperRepository.countAdamNotificationList())
                }
            }
        }

        // EIMe events have no campaign, so every campaign field is null. The channelAddress is
        // what AdamWrapper.deleteNotification(channelAddress) later looks records up by.
        EIMeNotificationManager.getInstance().eimeNotificationEventsObserver.add { it ->
            val notificationId = it.notificationId

            val payloadModel =
                AdamNotificationPayloadModel(
                    campaignId = null,
                    campaignOwner = null,
                    content = null,
                    pushcampId = null,
                    sourceId = null,
                    channelAddress = it.channelAddress,
                    notificationId = notificationId,
                    actionId = null,
                    treatmentId = null,
                )
            // Because the end date is null, getNotificationList never drops this record for
            // expiry, only when its status bar entry is gone.
            wrapperRepository.addAdamNotification(
                notificationId = it.notificationId,
                title = it.title,
                notification = it.bigText,
                date = Date(),
                endDate = null,
                payload = payloadModel)
            BadgeHelper.setCount(context, wrapperRepository.countAdamNotificationList())
        }
    }
}
