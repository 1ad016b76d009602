package utils

import android.os.Build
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
