@file:JvmName("PermissionUtilsKt")

package app.base

import android.Manifest
import android.os.Build
import androidx.activity.result.ActivityResultLauncher

/**
 * Asks the user for the notification permission through the screen's launcher. It is a runtime
 * permission only from Android 13, so older devices are not asked.
 */
fun requestPostNotifications(launcher: ActivityResultLauncher<String>) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
