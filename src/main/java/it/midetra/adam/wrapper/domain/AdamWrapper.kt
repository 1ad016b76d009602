/*
 * Single shared entry point that owns the notification database, repository and system
 * NotificationManager, and keeps stored notifications in step with the status bar and the badge.
 * init must be called before incoming notifications are recorded. getNotificationList prunes
 * records that are no longer shown or are past their end date, removing each from the system and
 * the repository, then returns a fresh read. Each deletion recomputes the badge from the remaining
 * count.
 */
package it.midetra.adam.wrapper.domain

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import it.midetra.adam.wrapper.data.repository.WrapperRepository
import it.midetra.adam.wrapper.data.storage.WrapperDatabase
import it.midetra.adam.wrapper.domain.models.AdamNotification
import badge.BadgeHelper
import java.util.Date

class AdamWrapper(val context: Context) {

    private var adamNotificationManager = AdamNotificationManager()

    private val wrapperDatabase =
        WrapperDatabase.getDatabase(context)

    private val wrapperRepository = WrapperRepository(
        context,
        wrapperDatabase.adamNotificationDao()
    )

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * At zero the badge is cleared rather than set to a count of 0.
     */
    private fun checkAppBadge() {
        val notificationListCount = wrapperRepository.countAdamNotificationList()
        if (notificationListCount > 0) {
            BadgeHelper.setCount(context, notificationListCount)
        } else {
            BadgeHelper.clear(context)
        }
    }

    /**
     * One id serves both the cancel and the removal, since stored ids are the Android notification
     * ids.
     */
    fun deleteNotification(id: Int) {
        notificationManager.cancel(id)
        wrapperRepository.removeAdamNotification(id)

        checkAppBadge()
    }

    fun getNotificationList(): List<AdamNotification> {
        val list = wrapperRepository.getAdamNotificationList()
        val activeNotifications = notificationManager.activeNotifications
        // Drop stored notifications that are no longer shown in the status bar
        list.forEach { adamNotification ->
            if(activeNotifications.none {statusBarNotification ->
                    statusBarNotification.id == adamNotification.id
                }) {
                deleteNotification(adamNotification.id)
            }
        }
        // Drop stored notifications whose end date has passed
        val now = Date()
        list.forEach { adamNotification ->
            adamNotification.endDate?.let {
                // Strict comparison, so an end date equal to now is kept.
                if(now.after(it)) {
                    deleteNotification(adamNotification.id)
                }
            }
        }
        // Re-read so the deletions above are reflected, instead of returning the earlier list.
        return wrapperRepository.getAdamNotificationList()
    }

    /**
     * Does nothing when no record matches the channel address.
     */
    fun deleteNotification(channelAddress: String) {
        val adamNotification = wrapperRepository.getAdamNotification(channelAddress)
        if(adamNotification != null) {
            notificationManager.cancel(adamNotification.id)
            wrapperRepository.removeAdamNotification(adamNotification.id)

            checkAppBadge()
        }
    }

    val notificationListCount
        get() = wrapperRepository.countAdamNotificationList()

    fun init() {
        adamNotificationManager.initNotificationListeners(context, wrapperRepository)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        private var INSTANCE: AdamWrapper? = null

        @JvmStatic
        fun getInstance(context: Context) : AdamWrapper {
            if(INSTANCE == null)
                INSTANCE = AdamWrapper(context)
            return INSTANCE!!
        }
    }
}
