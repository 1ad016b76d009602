/*
 * Decides whether notifications count as blocked. It combines the system notification setting and,
 * on Tiramisu or later, whether POST_NOTIFICATIONS is permanently denied. The second variant also
 * weighs the app-level notification flag from DashboardStore.
 */
package app.header

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.base.PermissionChecker
import app.dashboard.state.DashboardStore

class NotificationPermissionHelper {
    companion object {

        fun isNotificationBlocked(context: Context): Boolean {
            return if (PermissionChecker.isTiramisuOrLater()) {
                // On Tiramisu or later the context is cast to Activity, so any other Context
                // throws ClassCastException.
                val isPermanentDenied = PermissionChecker.areAllPermanentlyDenied(
                    context as Activity,
                    Manifest.permission.POST_NOTIFICATIONS
                )
                val toReturn = !isPermanentDenied
                // Reduces to: disabled and permanently denied; for example, disabled but still
                // askable gives false.
                !(NotificationManagerCompat.from(context).areNotificationsEnabled() || toReturn)
            } else {
                // Before Tiramisu there is no runtime permission, so only the system setting
                // counts.
                !NotificationManagerCompat.from(context).areNotificationsEnabled()
            }
        }

        fun isNotificationBlockedForWind(context: Context, windManager: DashboardStore): Boolean {
            return if (PermissionChecker.isTiramisuOrLater()) {
                val isPermanentDenied = PermissionChecker.areAllPermanentlyDenied(
                    context as Activity,
                    Manifest.permission.POST_NOTIFICATIONS
                )
                val toReturn = !isPermanentDenied
                // Reduces to: disabled, and either not permanently denied or notifications on in the
                // app.
                !(NotificationManagerCompat.from(context).areNotificationsEnabled() || !toReturn && !windManager.isNotificationEnabled())
            } else {
                // Before Tiramisu: blocked only when disabled while notifications are on in the app.
                !(NotificationManagerCompat.from(context).areNotificationsEnabled() || !windManager.isNotificationEnabled())
            }
        }
    }
}
