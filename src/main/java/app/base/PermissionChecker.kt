package app.base

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permission checks of the screens: whether permissions are held, whether the user refused
 * them for good (the system shows no rationale any more, so only the app settings can grant them)
 * and the outcome of a permission request.
 */
class PermissionChecker {

    companion object {

        /** POST_NOTIFICATIONS is a runtime permission from Android 13. */
        @JvmStatic
        fun isTiramisuOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

        @JvmStatic
        fun isPermissionGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        @JvmStatic
        fun hasPermissions(context: Context, vararg permissions: String): Boolean =
            permissions.all { isPermissionGranted(context, it) }

        @JvmStatic
        fun arePermissionsGranted(context: Context, permissions: Array<out String>): Boolean =
            hasPermissions(context, *permissions)

        /** Not granted, and the system would no longer explain why it is asked. */
        @JvmStatic
        fun isPermissionPermanentlyDenied(activity: Activity, permission: String): Boolean =
            !isPermissionGranted(activity, permission) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

        @JvmStatic
        fun areAllPermanentlyDenied(activity: Activity, vararg permissions: String): Boolean =
            permissions.all { isPermissionPermanentlyDenied(activity, it) }

        @JvmStatic
        fun shouldOpenAppSettings(activity: Activity, permissions: Array<out String>): Boolean =
            areAllPermanentlyDenied(activity, *permissions)

        /** PERMISSION_GRANTED when every requested permission was granted, PERMISSION_DENIED otherwise. */
        @JvmStatic
        fun getPermissionResult(context: Context, permissions: Array<out String>, grantResults: IntArray): Int =
            if (permissions.isNotEmpty() && grantResults.size == permissions.size &&
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            ) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED

        @JvmStatic
        fun getPermissionResultCode(context: Context, permissions: Array<out String>, grantResults: IntArray): Int =
            getPermissionResult(context, permissions, grantResults)
    }
}
