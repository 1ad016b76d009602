/*
 * Stores, looks up, counts, lists and deletes notification records by passing each call to the
 * DAO. The mapper builds entities for writes from separate fields plus a payload model, and turns
 * entities back into domain notifications on reads.
 */
package it.midetra.adam.wrapper.data.repository

import android.content.Context

import it.midetra.adam.wrapper.data.storage.dao.AdamNotificationDao
import it.midetra.adam.wrapper.data.storage.entity.AdamNotificationPayloadModel
import it.midetra.adam.wrapper.data.storage.mapper.AdamNotificationEntityDataMapper
import it.midetra.adam.wrapper.domain.models.AdamNotification

import java.util.Date

class WrapperRepository(context: Context,
                        private val adamNotificationDao: AdamNotificationDao) {

    private val adamNotificationEntityDataMapper: AdamNotificationEntityDataMapper =
            AdamNotificationEntityDataMapper()


    fun addAdamNotification(
            notificationId: Int,
            title: String,
            notification: String,
            date: Date,
            endDate: Date?,
            payload: AdamNotificationPayloadModel
    ) {
        // The DAO insert uses the REPLACE conflict strategy, so an entity that conflicts with an
        // existing row overwrites that row instead of failing.
        adamNotificationDao.add(adamNotificationEntityDataMapper.transform(
                notificationId, title, notification, date, endDate, payload))
    }

    /**
     * Gives null when no row has this channel address, because the single-entity mapper overload
     * returns null for a null entity.
     */
    fun getAdamNotification(channelAddress: String): AdamNotification? = adamNotificationEntityDataMapper
            .transform(adamNotificationDao.getAdamNotificationByChannelAddress(channelAddress))

    fun countAdamNotificationList(): Int = adamNotificationDao.count()

    /**
     * Gives an empty list when the table is empty, because the list mapper only adds one result
     * per stored entity.
     */
    fun getAdamNotificationList(): List<AdamNotification> = adamNotificationEntityDataMapper
            .transform(adamNotificationDao.getAllAdamNotifications())

    fun removeAdamNotification(id: Int) {
        adamNotificationDao.delete(id)
    }

}
