package it.wind.valvoNix.arch

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime-permission checks and requests of the G2 screens.
 */
class PermissionsUtils {

    companion object {

        fun isAndroidM(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

        /**
         * True when every one of [permissions] is granted.
         */
        fun checkPermissionsEnabled(context: Context, vararg permissions: String): Boolean =
            permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

        /**
         * True when one of [permissions] is denied and the system will not ask for it again
         * (the user chose "don't ask again").
         */
        fun permissionsNeverAskAgain(activity: Activity, vararg permissions: String): Boolean =
            permissions.any {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
            }

        fun requestPermissions(activity: Activity, requestCode: Int, vararg permissions: String) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }

        /**
         * PERMISSION_GRANTED (0) when every requested permission was granted, PERMISSION_DENIED otherwise.
         */
        fun processPermissionsResult(activity: Activity, permissions: Array<out String>, grantResults: IntArray): Int =
            if (permissions.isNotEmpty() && grantResults.size == permissions.size &&
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            ) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED

        fun isAtLeastOneGranted(permissions: Array<out String>, grantResults: IntArray): Boolean =
            permissions.indices.any { it < grantResults.size && grantResults[it] == PackageManager.PERMISSION_GRANTED }
    }
}
