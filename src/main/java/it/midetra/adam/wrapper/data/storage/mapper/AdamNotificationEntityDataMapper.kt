/*
 * Converts between stored notification entities and domain notifications. Reading packs the
 * entity's campaign, message and routing fields into an Intent's extras under fixed keys, next to
 * the id, title, text and dates. Writing builds an entity from separate arguments plus the payload
 * model's fields. The list overload reuses the single-entity overload.
 */
package it.midetra.adam.wrapper.data.storage.mapper

import android.content.Intent
import android.os.Bundle

import it.midetra.adam.wrapper.data.storage.entity.AdamNotificationEntity
import it.midetra.adam.wrapper.data.storage.entity.AdamNotificationPayloadModel
import it.midetra.adam.wrapper.domain.models.AdamNotification

import java.util.Date

class AdamNotificationEntityDataMapper {

    /**
     * Maps entities in their given order. The !! cannot fail here, because the single overload
     * returns null only for a null input and the list's element type is non-null. An empty list
     * gives an empty list.
     */
    fun transform(adamNotificationEntityList: List<AdamNotificationEntity>): List<AdamNotification> {
        val results = mutableListOf<AdamNotification>()

        adamNotificationEntityList.forEach {
            results.add(transform(it)!!)
        }

        return results
    }

    fun transform(adamNotificationEntity: AdamNotificationEntity?): AdamNotification? {
        if (adamNotificationEntity != null) {
            val extra = Bundle()
            extra.putString("campaignId", adamNotificationEntity.campaignId)
            extra.putString("campaignOwner", adamNotificationEntity.campaignOwner)
            extra.putString("contentAction", adamNotificationEntity.contentAction)
            extra.putString("messageId", adamNotificationEntity.messageId)
            extra.putString("contentId", adamNotificationEntity.contentId)
            // The channel address goes under NOTIFICATION_ADDRESS_KEY while the other fields use
            // their own names, so code reading the Intent must use these exact keys.
            extra.putString("NOTIFICATION_ADDRESS_KEY", adamNotificationEntity.channelAddress)
            extra.putInt("notificationId", adamNotificationEntity.notificationId)
            extra.putString("actionId", adamNotificationEntity.actionId)
            extra.putString("treatmentId", adamNotificationEntity.treatmentId)

            // The Intent only carries the extras bundle; no action or component is set on it here.
            val data = Intent()
            data.putExtras(extra)

            return AdamNotification(
                adamNotificationEntity.id,
                adamNotificationEntity.title,
                adamNotificationEntity.text,
                adamNotificationEntity.date,
                adamNotificationEntity.endDate,
                data)
        }

        return null
    }

    /**
     * The notificationId argument fills the entity's first constructor parameter. This is separate
     * from payload.notificationId, which is the value the reading overload later puts in the
     * notificationId extra.
     */
    fun transform(notificationId: Int, title: String, notification: String, date: Date, endDate: Date?, payload: AdamNotificationPayloadModel): AdamNotificationEntity {
        return AdamNotificationEntity(
            notificationId,
            title,
            notification,
            date,
            endDate,
            payload.campaignId,
            payload.campaignOwner,
            payload.contentAction,
            payload.messageId,
            payload.contentId,
            payload.channelAddress,
            payload.notificationId,
            payload.actionId,
            payload.treatmentId
        )
    }
}
