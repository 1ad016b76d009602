package utils

import android.app.Activity
import android.app.role.RoleManager
import android.os.Build
import android.provider.Settings
import app.repository.AppRepository
import app.util.isPrimaryEnabled
import detector.DetectorData
import detector.DetectorStore

/**
 * Helpers of the spam-call detector services and of the eSIM sharing screen: which overlay window
 * type the system offers, whether saving a file needs the storage permission, and the lookup of an
 * incoming number in the spam list.
 */
object NetworkUtils {

    private const val ITALIAN_PREFIX = "+39"
    private const val ITALIAN_INTERNATIONAL_PREFIX = "0039"

    /** TYPE_APPLICATION_OVERLAY exists from Android 8.0. */
    @JvmStatic
    fun supportsApplicationOverlay(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * Whether spam-call protection (RPO) already has what it needs on this device: the store's
     * RPO config is on for Android, and the app holds the call-screening role (from Android 10)
     * or, before that, may draw the caller overlay. False without an activity.
     */
    @JvmStatic
    fun hasPermission(activity: Activity?, store: AppRepository): Boolean {
        if (activity == null || !isPrimaryEnabled(store.appConfig)) return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.getSystemService(RoleManager::class.java)?.isRoleHeld(RoleManager.ROLE_CALL_SCREENING) == true
        } else {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)
        }
    }

    /** From Android 10 an app writes its shared files without WRITE_EXTERNAL_STORAGE. */
    @JvmStatic
    fun isWritePermissionNotRequired(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * The spam entry of a number: the number as it arrives, then without the Italian country
     * prefix, since the list holds national numbers. Null when neither is listed.
     */
    @JvmStatic
    fun findSpamData(store: DetectorStore, phoneNumber: String): DetectorData? {
        val number = phoneNumber.replace(" ", "")
        store.findExact(number)?.let { return it }
        val national = when {
            number.startsWith(ITALIAN_PREFIX) -> number.substring(ITALIAN_PREFIX.length)
            number.startsWith(ITALIAN_INTERNATIONAL_PREFIX) -> number.substring(ITALIAN_INTERNATIONAL_PREFIX.length)
            else -> return null
        }
        return store.findExact(national)
    }
}
