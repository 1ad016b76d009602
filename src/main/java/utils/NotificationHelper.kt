/*
 * Raises the spam detector's notifications on two channels, each created on first use from Android
 * 8.0. The first is a high-importance alert per spam number, and the second is a low-importance
 * ongoing notification for the overlay service. showSpamNotification posts the alert and, where
 * drawing over other apps is allowed, also starts the overlay service in the foreground with the
 * number and label as extras. createForegroundNotification only builds its notification and leaves
 * posting it to the caller.
 */
package utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import it.wind.dalvara.detector.services.DalvaRaDetectorOverlayService
import it.wind.valvoNix.R

/**
 * Notifications of the spam-call detector: the alert for an incoming call from a listed number
 * (with the caller overlay when the user allowed drawing over other apps) and the notification
 * that keeps the overlay service in the foreground.
 */
object NotificationHelper {

    const val SPAM_CHANNEL_ID = "SPAM_DETECTOR"
    const val SERVICE_CHANNEL_ID = "SPAM_DETECTOR_SERVICE"

    @JvmStatic
    fun showSpamNotification(context: Context, number: String, label: String) {
        // Without a notification manager nothing is shown, not even the overlay.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        createChannel(manager, SPAM_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)
        val notification = NotificationCompat.Builder(context, SPAM_CHANNEL_ID)
            .setSmallIcon(R.drawable.icon_app)
            .setContentTitle(number)
            .setContentText(label)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .build()
        // The id comes from the number, so a second call from the same number replaces its alert
        // instead of adding another.
        manager.notify(number.hashCode(), notification)

        // Before Android 6 there is no runtime check for drawing over other apps, so the overlay
        // always starts there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            val intent = Intent(context, DalvaRaDetectorOverlayService::class.java)
                .putExtra(DalvaRaDetectorOverlayService.EXTRA_SPAM_NUMBER, number)
                .putExtra(DalvaRaDetectorOverlayService.EXTRA_SPAM_LABEL, label)
            ContextCompat.startForegroundService(context, intent)
        }
    }

    @JvmStatic
    fun createForegroundNotification(context: Context, title: String, text: String): Notification {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.let {
            createChannel(it, SERVICE_CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
        }
        return NotificationCompat.Builder(context, SERVICE_CHANNEL_ID)
            .setSmallIcon(R.drawable.icon_app)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(true)
            .build()
    }

    private fun createChannel(manager: NotificationManager, id: String, importance: Int) {
        // Channels exist from Android 8.0. A channel that already exists is left as it is, so
        // changing an importance here does not reach devices that already have that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(id) == null) {
            manager.createNotificationChannel(NotificationChannel(id, id, importance))
        }
    }
}
