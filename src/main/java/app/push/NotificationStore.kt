/*
 * Static helpers that read the notification list and its count, and delete a notification, all
 * through AdamWrapper.getInstance for the given context. The store itself keeps no state.
 */
package app.push

import android.content.Context
import it.midetra.adam.wrapper.domain.AdamWrapper
import it.midetra.adam.wrapper.domain.models.AdamNotification

class NotificationStore {
    companion object {
        fun getNotifications(context: Context): List<AdamNotification> {
            return AdamWrapper.getInstance(context).getNotificationList()
        }

        fun getNotificationCount(context: Context): Int {
            return AdamWrapper.getInstance(context).notificationListCount
        }

        fun deleteNotification(context: Context, notification: AdamNotification) {
            // Deletion goes by the notification's id alone.
            AdamWrapper.getInstance(context).deleteNotification(notification.id)
        }
    }
}
