package utils

import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import app.config.AppConfig
import app.log.AnalyticsLogger
import app.repository.AppRepository
import app.util.isPrimaryEnabled
import detector.DetectorData
import detector.DetectorStore
import it.wind.dalvara.detector.services.DalvaRaDetectorOverlayService
import java.util.Locale
import phone.number.TelvaVioStatus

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

    /** The call-screening role (RoleManager) exists from Android 10. */
    @JvmStatic
    fun isRoleManagerAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** The detector is activated through the call-screening role, where the system has roles. */
    @JvmStatic
    fun isRoleSupported(): Boolean = isRoleManagerAvailable()

    /** Before Android 10 the detector works without the call-screening role. */
    @JvmStatic
    fun isLegacyTelvaVio(): Boolean = !isRoleManagerAvailable()

    @JvmStatic
    fun isAndroid12OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /** The app holds the call-screening role; false before Android 10. */
    @JvmStatic
    fun isCallScreeningRoleHeld(context: Context?): Boolean {
        if (context == null || !isRoleManagerAvailable()) return false
        return context.getSystemService(RoleManager::class.java)?.isRoleHeld(RoleManager.ROLE_CALL_SCREENING) == true
    }

    /** Back from the default apps settings: the app was chosen as the call-screening app. */
    @JvmStatic
    fun isPreferredAppSet(context: Context?): Boolean = isCallScreeningRoleHeld(context)

    /** The app may draw the caller overlay (always before Android 6). */
    @JvmStatic
    fun hasOverlayPermission(context: Context?): Boolean {
        context ?: return false
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
    }

    /**
     * The detector runs on this device: with the call-screening role from Android 10, with the
     * caller overlay before. The line (msisdn) is the one the screen shows.
     */
    @JvmStatic
    fun isServiceOn(context: Context?, msisdn: String?): Boolean =
        if (isRoleManagerAvailable()) isCallScreeningRoleHeld(context) else hasOverlayPermission(context)

    /** The spam list may be loaded for the line once the detector runs. */
    @JvmStatic
    fun isMonitoringAllowed(context: Context?, msisdn: String?): Boolean = isServiceOn(context, msisdn)

    /** The detector's status as analytics names it ("enabled"/"disabled"). */
    @JvmStatic
    fun getDetectorSubtitle(context: Context?, lineId: String?, msisdn: String?): String {
        val status = if (isServiceOn(context, msisdn)) TelvaVioStatus.ENABLED else TelvaVioStatus.DISABLED
        return status.toString().lowercase(Locale.ROOT)
    }

    /**
     * The detector was switched off on this device: the caller-overlay service, if one is shown, is
     * stopped so no spam alert stays on screen.
     */
    @JvmStatic
    fun startTelvaVio(activity: Activity) {
        if (!isServiceOn(activity, null)) {
            activity.stopService(Intent(activity, DalvaRaDetectorOverlayService::class.java))
        }
    }

    /** The detector got what it needs on this device: its start goes to the app's analytics log. */
    @JvmStatic
    fun notifyDetectorStart(activity: Activity) {
        AnalyticsLogger(activity).logEvent("detector_started")
    }

    /** The detector's banner image from the remote config (rpo.banner); null without one. */
    @JvmStatic
    fun getBannerUrl(config: AppConfig?): String? = config?.rpo?.banner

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
