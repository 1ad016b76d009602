/*
 * Shared helpers for screens. Message lookups take the remote translation for the current language
 * from the shared Translations instance and fall back to a local string. Some lookups then
 * decorate the text, substitute into it or format it before TextHelper.fromHtml turns the HTML
 * into a Spanned. Other helpers convert traffic, speed and screen values for display and map a
 * device's link to a ConnectionKind that a binding adapter shows. Maintenance helpers clear Glide,
 * WebView and files under the app's data folder, restart the process, and open the store page or
 * error dialogs. The functions hold no state: the cache version lives in the DashboardStore passed
 * in.
 */
@file:JvmName("FunctionsKt")
@file:JvmMultifileClass

package app.util

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.WindowManager
import android.webkit.WebStorage
import android.webkit.WebView
import android.widget.TextView
import android.content.pm.ResolveInfo
import android.text.Spanned

import androidx.annotation.DimenRes
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import app.model2.Line
import app.model2.LineSubAccount
import app.model2.MeasureUnit
import app.cpe.event.BlockAction
import app.cpe.event.ConnectionType
import app.cpe.event.CpeInfo
import app.cpe.event.DeviceInfo2
import dashboard.adapters.ConnectionKind
import app.landing3.DeviceInformation
import app.textkeys.DateTimeHelper
import app.textkeys.LocaleHelper
import app.textkeys.TextHelper
import app.log.AppLog
import units.bytesToGigabytes
import units.bytesToMegabytes
import units.convertToMinutes
import units.roundHalfDown
import app.config.AppConfig
import app.dashboard.state.DashboardStore
import app.filter.FilterMode
import decoration.DecorateString
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.dialog.WindDialog
import api.request.LoginState
import localization.Translations
import billing.TrafficGroup
import app.contract2.ServiceType
import billing.LineTrafficItem
import remoteconfig.CodeMapping
import remoteconfig.toBundle

import it.h3g.networkmonitoring.Monitoring
import it.midetra.pushcampsdk.domain.News
import it.wind.valvoNix.R
import it.wind.dalvara.arch.ArchBaseActivity

import com.bumptech.glide.Glide
import com.google.gson.Gson

import org.json.JSONObject

import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlin.system.exitProcess

/**
 * Log tag used by the message lookups and the file-clearing helpers.
 */
const val TAG = "Functions"

/**
 * Returns the remote text for remoteCode in the language LocaleHelper reports for the context.
 * When no remote text exists, or it is empty, it returns the local resource localCode instead.
 */
fun getBusinessMessage(context: Context, remoteCode: String, localCode: Int): String {
    val translations: Translations = Translations.instance
    val languageCode = LocaleHelper.getLanguageCode(context)

    var remoteMessage: String? = translations.getString(languageCode, remoteCode)
    // Read here only for the debug log; the fallback below reads the same resource again.
    val localString = context.resources.getString(localCode)

    Log.d(TAG, "getBusinessMessageByCode: localString = $localString, remoteMessage = $remoteMessage")

    if (remoteMessage == null || remoteMessage.isEmpty()) {
        remoteMessage = context.resources.getString(localCode)
    }

    return remoteMessage
}

/** The screens' form of [getBusinessMessage]: the context is the receiver. */
@JvmName("getBusinessMessageFor")
fun Context.getBusinessMessage(messageCode: String, fallbackStringId: Int): String =
    getBusinessMessage(this, messageCode, fallbackStringId)

/**
 * Same lookup as getBusinessMessage, but the fallback is a ready string, for callers that have no
 * resource id. Example: remote "" with localString "Hi" gives "Hi".
 */
fun getBusinessMessageOrDefault(context: Context, remoteCode: String, localString: String): String {
    val translations: Translations = Translations.instance
    val languageCode = LocaleHelper.getLanguageCode(context)
    val remoteMessage: String? = translations.getString(languageCode, remoteCode)
    return if (remoteMessage == null || remoteMessage.isEmpty()) {
        localString
    } else {
        remoteMessage
    }
}


/**
 * The message may hold HTML tags, so the chosen text is parsed into spans rather than shown raw.
 */
fun getHtmlBusinessMessageByCode(context: Context, remoteCode: String, localCode: Int): Spanned {
    val htmlMessage = getBusinessMessage(context, remoteCode, localCode)
    return TextHelper.fromHtml(htmlMessage)
}

fun getHtmlBusinessMessageOrDefault(context: Context, remoteCode: String, localString: String): Spanned {
    val htmlMessage = getBusinessMessageOrDefault(context, remoteCode, localString)
    return TextHelper.fromHtml(htmlMessage)
}

/**
 * A CodeMapping with no resource id is resolved through its plain localString; one with an id uses
 * the resource as the fallback. The remote code is tried first in both cases.
 */
fun getHtmlBusinessMessageByWrapper(context: Context, stringWrapper: CodeMapping): Spanned {
    val localCode = stringWrapper.code
    val localString = stringWrapper.localString
    val remoteCode = stringWrapper.remoteCode
    AppLog.logWarning(TAG, "getHtmlBusinessMessageByWrapper: localId = $localCode, localString = $localString, remoteCode = $remoteCode")

    return  if(localCode == null){
        getHtmlBusinessMessageOrDefault(context, remoteCode, localString)
    }else{
        getHtmlBusinessMessageByCode(context, remoteCode, localCode)
    }
}

/**
 * The decorations nest with the colour innermost, then underline, then bold. Example: colour,
 * underline and bold all set gives <b><u><font color="#...">text</font></u></b>, and fromHtml
 * turns it into spans. colorRes is a resource id, resolved to a colour int through the context
 * first.
 */
fun getDecoratedBusinessMessage(context: Context, remoteCode: String, localCode: Int, decorateString: DecorateString): Spanned {
    val remoteString = getBusinessMessage(context, remoteCode, localCode)
    val wrappedString = wrapWithColor(remoteString, decorateString.colorRes?.let { context.getColor(it) })
    val underlineString = underlineIf(wrappedString, decorateString.underline)
    val boldString = boldIf(underlineString, decorateString.bold)
    Log.d(TAG, "getDecoratedBusinessMessageByCode: result = $boldString")
    return TextHelper.fromHtml(boldString)
}


// The decorations are HTML tags, turned into spans by TextHelper.fromHtml.
private fun wrapWithColor(text: String, color: Int?): String =
    if (color == null) text else "<font color=\"#%06X\">%s</font>".format(color and 0xFFFFFF, text)

private fun underlineIf(text: String, underline: Boolean): String = if (underline) "<u>$text</u>" else text

private fun boldIf(text: String, bold: Boolean): String = if (bold) "<b>$text</b>" else text


/**
 * Each pair replaces every occurrence of its first string, in argument order, in the result of the
 * earlier pairs. A later pair can therefore match text put in by an earlier one. Example:
 * ("A","B") then ("B","C") turns "A" into "C".
 */
fun getReplacedHtmlMessage(context: Context, remoteCode: String, localCode: Int, vararg replaces: Pair<String, String>): Spanned{
    var remoteMessage = getBusinessMessage(context, remoteCode, localCode)
    for(r in replaces){
        remoteMessage = remoteMessage.replace(r.first, r.second)
    }
    return TextHelper.fromHtml(remoteMessage)
}

/**
 * Fills a single placeholder in the remote or fallback message with value, then parses the HTML.
 */
fun getFormattedBusinessMessage(context: Context, remoteCode: String, localCode: Int, value: String): Spanned {
    val translations: Translations = Translations.instance
    val languageCode = LocaleHelper.getLanguageCode(context)
    val remoteString: String? = translations.getString(languageCode, remoteCode)
    val message = if (remoteString.isNullOrEmpty()) context.resources.getString(localCode) else remoteString
    // iOS-style and numeric placeholders are both filled as plain strings
    val localString = message.replace("%@", "%s").replace("%d", "%s")
    // Only one argument is passed. The placeholders are turned into %s because value is a String
    // and %d would refuse it. A message with two placeholders makes String.format throw
    // MissingFormatArgumentException.
    val formattedString = String.format(localString, value)
    return TextHelper.fromHtml(formattedString)
}

/**
 * Same as getFormattedBusinessMessage, with a ready string as the fallback in place of a resource
 * id.
 */
fun getFormattedBusinessMessageWithLocal(context: Context, remoteCode: String, localString: String, value: String): Spanned {
    val translations: Translations = Translations.instance
    val languageCode = LocaleHelper.getLanguageCode(context)
    val remoteString: String? = translations.getString(languageCode, remoteCode)
    val message = if (remoteString.isNullOrEmpty()) localString else remoteString
    val format = message.replace("%@", "%s").replace("%d", "%s")
    val formattedString = String.format(format, value)
    return TextHelper.fromHtml(formattedString)
}

/**
 * Picks the uplink or the downlink string of the CPE and formats it like a dashboard speed.
 */
fun getCpeSpeedLink(cpeInfo: CpeInfo, uplink: Boolean, context: Context): String {
    val value = if (uplink) cpeInfo.uplink else cpeInfo.downlink
    return getFixDashboardSpeedLink(value, context)
}

/**
 * Gives a traffic amount in the unit it is shown in. For the data types the result is in
 * megabytes, rounded to 2 places, only when the remaining amount is above 0 and below 1 gigabyte
 * and the plan is not unlimited. Otherwise it is in gigabytes, rounded to 4 places. Voice is
 * converted to minutes with measureUnit, SMS is returned unchanged, and a null or other type gives
 * 0.0.
 */
fun computeTrafficValue(serviceType: ServiceType?, measureUnit: MeasureUnit?, unlimited: Boolean, value: Double, remaining: Double): Double {
    return when(serviceType) {
        ServiceType.DATA, ServiceType.DATA_TRAFFIC, ServiceType.ISOLATED_DATA_TRAFFIC, ServiceType.SHARED_DATA_TRAFFIC -> {
            val bytes2Giga = value.bytesToGigabytes().roundHalfDown(4)
            val remainingInGB = remaining.bytesToGigabytes().roundHalfDown(4)
            // Both ends are open: a remaining amount of exactly 0 or exactly 1 gigabyte keeps the
            // gigabyte value.
            if (remainingInGB > 0.0 && remainingInGB < 1.0 && !unlimited) {
                value.bytesToMegabytes().roundHalfDown(2)
            } else {
                bytes2Giga
            }
        }
        ServiceType.VOICE -> value.convertToMinutes(measureUnit)
        ServiceType.SMS -> value
        else -> 0.0
    }
}

/**
 * Wi-Fi is graded by signal strength: -70 or higher is HWIFI, from -80 up to -70 is MWIFI, and
 * lower is LWIFI. Example: -75 gives MWIFI. A Wi-Fi device with no strength and any medium other
 * than Wi-Fi or Ethernet also fall to LWIFI. Ethernet gives PORT.
 */
fun getWifiSignalQuality(device: DeviceInfo2) = when {
    device.mediaEnum == ConnectionType.WIFI -> when {
        device.signalStrength == null -> ConnectionKind.LWIFI
        device.signalStrength!! >= -70f -> ConnectionKind.HWIFI
        device.signalStrength!! >= -80f -> ConnectionKind.MWIFI
        else -> ConnectionKind.LWIFI
    }
    device.mediaEnum == ConnectionType.ETHERNET -> ConnectionKind.PORT
    else -> {
        ConnectionKind.LWIFI
    }
}

/**
 * True only when the status is exactly BlockAction.block; any other or null status counts as not
 * blocked.
 */
fun isDeviceBlocked(device: DeviceInfo2): Boolean = device.statusEnum == BlockAction.block

/**
 * Formats epoch milliseconds with DateTimeHelper's YYYY_MM_DD_T_HOUR pattern.
 */
fun formatDateTime(millies: Long): String = DateTimeHelper.formatDate(Date(millies), DateTimeHelper.YYYY_MM_DD_T_HOUR)
/**
 * Divides by 1024. Example: 1536 gives 1.5.
 */
fun kbToMb(kb: Float): Float {
    return kb / 1024
}

/**
 * A null or non-numeric speed counts as 0. The kilobyte value becomes megabytes, and setScale with
 * RoundingMode.UP rounds it away from zero to one decimal. Example: "1500" gives 1.4648… and then
 * "1.5"; "2048" gives "2.0".
 */
fun getFixDashboardSpeedLink(speedLink: String?, context: Context): String {
    val linkSpeedKB = speedLink?.toFloatOrNull() ?: 0F
    val linkSpeedMB = kbToMb(linkSpeedKB)
    // Built from the Float's text rather than the Float itself, so the rounding starts from the
    // short decimal form and not from the float's exact binary value.
    val number2decimal = BigDecimal(linkSpeedMB.toString()).setScale(1, RoundingMode.UP)
    return context.getString(R.string.fix_dashboard_speed_link,number2decimal.toString())
}

/**
 * Adding 0.5 before truncating rounds positive results to the nearest pixel. Example: 10 dp at
 * density 2.75 gives 27.5 + 0.5, which is 28.
 */
fun dpToPx(dp: Int, context: Context): Int {
    val displayMetrics: DisplayMetrics = context.resources?.displayMetrics!!
    return ((dp * displayMetrics.density) + 0.5f).toInt()
}

/**
 * Every item is followed by a comma, the last one too, and an empty list gives "". Example:
 * ["a","b"] gives "a,b,".
 */
fun joinAgreements(agreementsToShow: List<String>): String{
    var joined = ""
    agreementsToShow.forEach {
        joined += "$it,"
    }
    return joined
}


/**
 * Adds the credits of all sub accounts; an empty list gives 0.0.
 */
fun totalSubAccountValue(subAccountList: List<LineSubAccount>): Double {
    var sum = .0
    subAccountList.forEach {
        sum += it.subAccountCredit
    }
    return sum
}

/**
 * Compares the system status bar height in pixels with 24 dp turned into pixels at this density.
 * Example: at 480 dpi the limit is 72 px, so a 75 px bar counts as large.
 */
fun isStatusBarLarge(context: Context): Boolean {
    val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    val result = context.resources.getDimensionPixelSize(resourceId)

    return result > 24 * (context.resources.displayMetrics.densityDpi / 160f)
}

/**
 * False when no profile is logged in.
 */
fun isFraud(): Boolean = LoginState.getInstance().profile?.isFraud ?: false

fun isAlwaysEnabled(): Boolean = true

/**
 * Matches the two consent keys ignoring case; null matches nothing.
 */
fun isConsentKey(key: String?): Boolean {
    if (key == null) {
        return false
    }
    return key.equals("consensoPropriServizi", ignoreCase = true) ||
            key.equals("consensoServiziTerzi", ignoreCase = true)
}

/**
 * Checks the length first and then that the text parses as an Int. A leading sign counts as one of
 * the six characters, so "-12345" passes.
 */
fun isSixDigitCode(code: String?): Boolean {
    if (code == null) {
        return false
    }
    return (code.length == 6) && (code.toIntOrNull() != null)
}

/**
 * The list always holds the national DATA, VOICE and SMS pairs in that order, and the result is
 * its first count entries. Example: 2 gives DATA and VOICE. A count above 3 or below 0 makes
 * subList throw IndexOutOfBoundsException. The result is a view over the ArrayList.
 */
fun buildServiceTypeList(count: Int): List<Pair<TrafficGroup, ServiceType>> {
    val immutable = ArrayList<Pair<TrafficGroup, ServiceType>>()
    val group = TrafficGroup.NATIONAL
    val data = Pair<TrafficGroup,ServiceType>(group, ServiceType.DATA)
    val sms = Pair<TrafficGroup,ServiceType>(group, ServiceType.SMS)
    val voice = Pair<TrafficGroup,ServiceType>(group, ServiceType.VOICE)
    immutable.add(data)
    immutable.add(voice)
    immutable.add(sms)
    return immutable.subList(0, count)
}

/**
 * When an installed activity handles the market URI and passes findMarketResolveInfo, the intent
 * is pinned to that activity's component and started. With no match, or when the start throws
 * ActivityNotFoundException, it opens the web store page through openAppGallery.
 */
fun openAppStore(context: Context, packageName: String){
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("appmarket://details?id=$packageName"))
        val resolveInfoList = context.packageManager.queryIntentActivities(intent, 0)

        val resolveInfo = resolveInfoList.findMarketResolveInfo()
        if (resolveInfo != null) {
            val activityInfo = resolveInfo.activityInfo
            intent.component =
                ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name)
            context.startActivity(intent)
        }else{
            openAppGallery(context, packageName)
        }
    }catch (ex: ActivityNotFoundException){
        openAppGallery(context, packageName)
    }
}

/**
 * Keeps only handlers whose process name is listed in AppConfig.MARKET_GOOGLE_FILTER and returns
 * the first. A null or empty list, or no match, gives null.
 */
fun List<ResolveInfo>?.findMarketResolveInfo():ResolveInfo?{
    if(this.isNullOrEmpty()) return null
    val filtered = filter { AppConfig.MARKET_GOOGLE_FILTER.contains(it.activityInfo.applicationInfo.processName) }

    return if(filtered.isNotEmpty())
        filtered[0]
    else
        null

}

/**
 * Opens the package's store page in whatever app handles the web URI; this call itself catches
 * nothing.
 */
fun openAppGallery(context: Context, packageName: String){
    val uri = Uri.parse("https://appgallery.cloud.huawei.com/marketshare/app/C$packageName")
    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
}

/**
 * Writes screen, density and optional dimension values to the warning log. It is marked for
 * Android R because currentWindowMetrics comes from that API.
 */
@RequiresApi(Build.VERSION_CODES.R)
fun logDeviceInfo(context: Context, windowManager: WindowManager, @DimenRes dimenId: Int? = null){

    val displayMetrics = context.resources.displayMetrics
    val density: Float = displayMetrics.density
    val densityDpi: Int = displayMetrics.densityDpi
    val scaledDensity: Float = displayMetrics.scaledDensity

    // If the window metrics cannot be read, the display metrics' pixel size is used instead.
    val windowWidth: Int = try {
        windowManager.currentWindowMetrics.bounds.width()
    } catch (t: Throwable) {
        displayMetrics.widthPixels
    }
    val windowHeight: Int = try {
        windowManager.currentWindowMetrics.bounds.height()
    } catch (t: Throwable) {
        displayMetrics.heightPixels
    }
    val availableWidth: Int = displayMetrics.widthPixels
    val availableHeight: Int = displayMetrics.heightPixels
    // Diagonal in inches from pixels divided by dpi on each axis. Example: 1080 x 2400 px at 400
    // dpi gives sqrt(2.7² + 6²), about 6.58.
    val screenInches: Double = Math.sqrt(
        Math.pow(
            windowWidth / displayMetrics.xdpi.toDouble(),
            2.0
        ) + Math.pow(windowHeight / displayMetrics.ydpi.toDouble(), 2.0)
    )

    var oriDimen: Int? = null
    var dpDimen: Float? = null
    var pixelDimen: Int? = null

    // The three values stay null, and are not logged, when no dimension id is passed.
    if(dimenId != null){
        val value: TypedValue = TypedValue()
        // With resolveRefs set to false the TypedValue keeps the resource's packed data, so
        // oriDimen logs the raw value. dpDimen holds getDimension's float result and pixelDimen
        // the int from getDimensionPixelSize.
        context.resources.getValue(
            dimenId,
            value,
            false
        )
        oriDimen = value.data
        dpDimen = context.resources.getDimension(dimenId)
        pixelDimen = context.resources.getDimensionPixelSize(dimenId)
    }

    val screenWidthDp: Int = context.resources.configuration.smallestScreenWidthDp

    AppLog.logWarning("DEVICEINFO", "----------------------------------")

    AppLog.logWarning("DEVICEINFO", "width=${windowWidth}")
    AppLog.logWarning("DEVICEINFO", "height=${windowHeight}")


    AppLog.logWarning("DEVICEINFO", "availableWidth=$availableWidth")
    AppLog.logWarning("DEVICEINFO", "availableHeight=$availableHeight")
    AppLog.logWarning("DEVICEINFO", "screenInches=$screenInches")

    AppLog.logWarning("DEVICEINFO", "density=$density")
    AppLog.logWarning("DEVICEINFO", "densityDpi=$densityDpi")
    AppLog.logWarning("DEVICEINFO", "scaledDensity=$scaledDensity")
    oriDimen?.let { AppLog.logWarning("DEVICEINFO", "oriDimen=$oriDimen") }
    pixelDimen?.let { AppLog.logWarning("DEVICEINFO", "pixelDimen=$pixelDimen") }
    dpDimen?.let { AppLog.logWarning("DEVICEINFO", "dpDimen=$dpDimen") }
    AppLog.logWarning("DEVICEINFO", "smallestScreenWidthDp=$screenWidthDp")
    AppLog.logWarning("DEVICEINFO", "----------------------------------")
}

/**
 * Formats with millisecond precision for the push logs. Any failure is logged and turns into
 * "NO-DATE", so the log calls around it never throw from here.
 */
fun formatPushDate(millis: Long): String{
    return try {
        SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS", Locale.getDefault())
            .format(DateTimeHelper.getDateFromMillis(millis))
    }catch (t: Throwable){
        AppLog.logWarning("PUSH_AGR", "Failed to parse date - ${t.message}")
        "NO-DATE"
    }
}

/**
 * True when savedDate is at or before now minus the given minutes; the bound is inclusive.
 * Example: at 12:00 with 30 minutes, a saved time of 11:30 gives true and 11:31 gives false. The
 * log lines only trace the comparison.
 */
fun isSavedDateBefore(savedDate: Long, minutes2Subtract: Int): Boolean{
    AppLog.logWarning("PUSH_AGR", "----- confronto date -----")
    AppLog.logWarning("PUSH_AGR", "----- data salvata: ${formatPushDate(savedDate)} -----")
    AppLog.logWarning("PUSH_AGR", "----- minuti da sottrarre: $minutes2Subtract -----")

    val millis4Minutes = TimeUnit.MINUTES.toMillis(minutes2Subtract.toLong())
    val currentDate = System.currentTimeMillis()
    AppLog.logWarning("PUSH_AGR", "----- data attuale: ${formatPushDate(currentDate)} -----")

    val comparingDate = currentDate - millis4Minutes
    AppLog.logWarning("PUSH_AGR", "----- data attuale meno i minuti: ${formatPushDate(comparingDate)} -----")

    val previousDate = savedDate <= comparingDate
    AppLog.logWarning("PUSH_AGR", "----- la data salvata è antecedente = $previousDate -----")
    AppLog.logWarning("PUSH_AGR", "--------------------------------------------------")
    return previousDate
}

/**
 * clearCache(true) also drops the WebView's disk files. WebStorage.deleteAllData clears web
 * storage for the whole app, not just this view. Errors are swallowed, so callers go on either
 * way.
 */
fun clearWebViewCache(webView: WebView?){
    if(webView == null) return
    try{
        webView.clearCache(true)
        WebStorage.getInstance().deleteAllData()
    }catch (t: Throwable){

    }
}
/**
 * Clears the image and web caches when the remote cache version asks for it. A null or blank
 * version, after trimming, does nothing. "NO_CACHE" clears every time and leaves the stored
 * version as it is. Any other value that differs from the stored one is saved first and then
 * triggers a clear, so the next call with the same value does nothing. Every error is swallowed.
 */
fun clearCacheIfVersionChanged(
    context: Context,
    windManager: DashboardStore,
    remoteCacheVersionRaw: String?
){
    try {
        AppLog.logWarning("GLIDE_CACHE", "remoteCacheVersionRaw=$remoteCacheVersionRaw")
        val remoteCacheVersion = remoteCacheVersionRaw?.trim()

        if(remoteCacheVersion.isNullOrEmpty()) return

        var clearCache: Boolean = false

        val appCacheVersion = windManager.cacheVersion
        AppLog.logWarning("GLIDE_CACHE", "appCacheVersion=$appCacheVersion")

        when {
            remoteCacheVersion == "NO_CACHE" -> {
                AppLog.logWarning("GLIDE_CACHE", "clear forced cache due to NO_CACHE")
                clearCache = true
            }
            remoteCacheVersion != appCacheVersion -> {
                AppLog.logWarning("GLIDE_CACHE", "clear forced due to version mismatch, ")
                windManager.cacheVersion = remoteCacheVersion
                clearCache = true
            }
        }

        AppLog.logWarning("GLIDE_CACHE", "clearCache=$clearCache")
        if(clearCache){
            AppLog.logWarning("GLIDE_CACHE", "cleaning cache")
            // Glide's memory cache is cleared on the calling thread. The WebView is created here
            // only to reach the shared cache and storage, and it is destroyed right after.
            val glideAndroid = Glide.get(context)
            glideAndroid.clearMemory()
            val webView = WebView(context)
            clearWebViewCache(webView)
            webView.destroy()
            AppLog.logWarning("GLIDE_CACHE", "memory clean")
            // the disk cache must be cleared off the main thread
            val executor = Executors.newSingleThreadExecutor()
            executor.execute {
                try {
                    val start = System.currentTimeMillis()
                    AppLog.logWarning("GLIDE_CACHE", "cleaning disk")
                    glideAndroid.clearDiskCache()
                    val end = System.currentTimeMillis()
                    AppLog.logWarning("GLIDE_CACHE", "disk clean in ${end-start} millis")
                }catch (t: Throwable){

                }
            }
            // shutdown accepts no new tasks but lets the queued disk clear finish, so the
            // executor's thread ends once the clear is done.
            executor.shutdown()
        }
    }catch (t: Throwable){

    }
}

/**
 * Starts the launcher activity in a fresh task and then ends the process with exitProcess(0).
 * NEW_TASK is needed because the application context is not an activity. If the package has no
 * launch intent, nothing happens and the process keeps running.
 */
fun restartApp(context: Context){
    try {
        val packageName = context.packageName
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.applicationContext.startActivity(intent)
            exitProcess(0)
        }
    }catch (t: Throwable){
        AppLog.logWarning("Functions", t.message.toString())
    }
}

/**
 * Does nothing if any argument is null. The stored parameters are only updated when
 * dashboardStore.handleJson reports a change, and then the JSON is passed to Monitoring.execute as
 * a Bundle. A JSON that toBundle cannot convert is skipped.
 */
fun updateGeoParams(cnt: Context?, dashboardStore: DashboardStore?, geoJsonString: JSONObject?){
    if(cnt == null) return
    if(dashboardStore == null) return
    if(geoJsonString == null) return

    if(dashboardStore.handleJson(geoJsonString)){
        AppLog.logWarning("APPGEO", "updating params....")
        geoJsonString.toBundle()?.let { bdl ->
            Monitoring.execute(cnt, 8, bdl)
        }
    }else{
        AppLog.logWarning("APPGEO", "no need to update params....")
    }

}

/**
 * Serializes with Gson and then strips every double quote, the ones inside values too. Example:
 * {"a":"b"} becomes {a:b}.
 */
fun toJsonString(obj: Any): String{
    val gson = Gson()
    var json = gson.toJson(obj)
    if(!TextUtils.isEmpty(json)){
        json = Regex("\"").replace(json,"")
    }
    return json
}

/**
 * Binding adapter that shows the device's ConnectionKind as a leading icon and a label. The icon
 * is loaded through the TextView's context, but the label uses the receiver, so a null receiver
 * leaves the text null. Any exception is swallowed and the view keeps what it had.
 */
@BindingAdapter("valorizeConnectionIcon")
fun Context?.valorizeConnectionIcon(textView: TextView, device: DeviceInfo2) {
    try {
        val signalQuality = getWifiSignalQuality(device)
        when (signalQuality) {
            ConnectionKind.HWIFI -> {
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(textView.context,R.drawable.ic_device_connection_quality_max),
                    null,
                    null,
                    null
                )

                textView.text = this?.getString(R.string.my_hub_single_device_max_signal)
            }
            ConnectionKind.MWIFI -> {
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(textView.context, R.drawable.ic_device_connection_quality_high),
                    null,
                    null,
                    null
                )

                textView.text = this?.getString(R.string.my_hub_single_device_strong_signal)
            }
            ConnectionKind.LWIFI -> {
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(textView.context, R.drawable.ic_device_connection_quality_low),
                    null,
                    null,
                    null
                )

                textView.text = this?.getString(R.string.my_hub_single_device_low_signal)
            }
            ConnectionKind.PORT -> {
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(textView.context, R.drawable.ic_device_connection_quality_ethernet),
                    null,
                    null,
                    null
                )

                // A device with no LAN port shows the unknown-port string in place of the number.
                val lanPort = device.lanPort ?: textView.context.getString(R.string.my_hub_single_device_unknown_port)
                textView.text = this?.getString(R.string.my_hub_single_device_port, lanPort)
            }
        }
    }catch (t: Throwable) {
    }

}

/**
 * Deletes every entry in the parent of cacheDirectory except "lib". Errors, such as a cache
 * directory with no parent, are only logged, and the result is true in every case.
 */
fun clearApplicationData(cacheDirectory:File): Boolean {
    try {
        val s: String = cacheDirectory.parent!!
        val file: File = File(s)
        if (file.exists()) {
            val list: Array<out String> = file.list() ?: emptyArray()
            list.forEach {
                if(it != "lib") {
                    val currentFile: File = File(file, it)
                    deleteRecursively(currentFile)
                }
            }
        }
    } catch (t: Throwable) {
        android.util.Log.e(TAG, "clearApplicationData: ", t)
    }
    return true
}

/**
 * Under the same parent folder it deletes only two kinds of entry: database files whose names
 * start with "ob_db", and preference files whose names contain one of the three listed substrings.
 * Other files are kept. Errors are logged and the result is always true.
 */
fun clearUserData(cacheDirectory:File): Boolean {
    try {
        val s: String = cacheDirectory.parent!!
        val file: File = File(s)
        if (file.exists()) {
            val list: Array<out String> = file.list() ?: emptyArray()
            list.forEach {
                if(it == "databases") {
                    val dbStore = File(file, it)
                    if(dbStore.isDirectory){
                        val dbStarredFiles = dbStore.list()
                        if(!dbStarredFiles.isNullOrEmpty()) {
                            dbStarredFiles.forEach { dbFile ->
                                if (dbFile.startsWith("ob_db")) {
                                    val currentFile: File = File(dbStore, dbFile)
                                    deleteRecursively(currentFile)
                                }
                            }
                        }
                    }
                }
                if(it == "shared_prefs") {
                    val prefsStore = File(file, it)
                    if(prefsStore.isDirectory){
                        val prefsStarredFiles = prefsStore.list()
                        if(!prefsStarredFiles.isNullOrEmpty()) {
                            prefsStarredFiles.forEach { dbFile ->
                                if (dbFile.contains("wind") || dbFile.contains("dalvara") || dbFile.contains("valvoNix")) {
                                    val currentFile: File = File(prefsStore, dbFile)
                                    deleteRecursively(currentFile)
                                }
                            }
                        }
                    }
                }
            }
        }
    } catch (t: Throwable) {
        android.util.Log.e(TAG, "clearApplicationData: ", t)
    }
    return true
}

/**
 * Files are deleted and directories are walked. A directory, including file itself when it is one,
 * is emptied but left in place. A null file gives true.
 */
@Throws(IOException::class)
fun deleteRecursively(file: File?): Boolean {
    var deletedAll = true
    if (file != null) {
        if (file.isDirectory) {
            // The recursive call comes before && so every child is visited even after an earlier
            // delete has failed. The result stays false once any delete fails.
            for (child in file.list()!!) deletedAll = deleteRecursively(File(file, child)) && deletedAll
        } else {
            deletedAll = file.delete()
        }
    }
    return deletedAll
}

/**
 * Either null gives false. Otherwise the two match when their full text is equal or when scheme,
 * host and path all agree, so query, fragment and port are ignored. Example: "/p?a=1" and "/p?a=2"
 * on the same host match.
 */
fun isSameUri(uri1: Uri?, uri2: Uri?): Boolean{
    val u1 = uri1 ?: return false
    val u2 = uri2 ?: return false

    return u1.toString() == u2.toString() || (u1.scheme == u2.scheme) && (u1.host == u2.host) && (u1.path == u2.path)
}

/**
 * The version is fixed in code. When countChar reports more than two '.' characters, only the part
 * before the first dot is kept.
 */
fun getAppVersion(): String {
    var version = "9.4.0"
    if(version.countChar('.') > 2) {
        version = version.substring(0, version.indexOf('.'))
    }
    return version
}

/**
 * A null activity shows nothing, and an empty title or message falls back to the generic error
 * strings. Confirming goes to the dashboard route unless stayOnScreen is true.
 */
fun showErrorDialog(activity: ArchBaseActivity?, title: String? = null, message: String? = null, stayOnScreen: Boolean){
    activity ?: return

    val titleTxt = if(title.isNullOrEmpty())
        activity.getString(R.string.generic_error_title)
    else
        title

    val messageTxt = if(message.isNullOrEmpty())
        activity.getString(R.string.generic_error)
    else
        message

    WindDialog.DialogBuilder(
        activity,
        WindDialog.DialogVariant.OB2,
        WindDialog.DialogType.ERROR,
        titleTxt
    ).addMessage(messageTxt)
        .confirmTextRes(R.string.generic_ok)
        .listener(object : WindDialog.OnDialogActionListener {
            override fun onConfirm(isChecked: Boolean, editTextValue: String) {
                if(!stayOnScreen){
                    activity.appComponent.apply {
                        switchFlowByItem(RootCoordinator.Route.DASHBOARD)
                    }
                }
            }
        })
        .create()
        .showDialog(activity)
}

/**
 * Same dialog as showErrorDialog, but the button uses the need-login text and confirming always
 * goes to the dashboard route.
 */
fun showLoginRequiredDialog(activity: ArchBaseActivity?, title: String? = null, message: String? = null){
    activity ?: return

    val titleTxt = if(title.isNullOrEmpty())
        activity.getString(R.string.generic_error_title)
    else
        title

    val messageTxt = if(message.isNullOrEmpty())
        activity.getString(R.string.generic_error)
    else
        message

    WindDialog.DialogBuilder(
        activity,
        WindDialog.DialogVariant.OB2,
        WindDialog.DialogType.ERROR,
        titleTxt
    ).addMessage(messageTxt)
        .confirmTextRes(R.string.dialog_need_login_back_button)
        .listener(object : WindDialog.OnDialogActionListener {
            override fun onConfirm(isChecked: Boolean, editTextValue: String) {
                activity.appComponent.apply {
                    switchFlowByItem(RootCoordinator.Route.DASHBOARD)
                }
            }
        })
        .create()
        .showDialog(activity)
}

/**
 * Appends webview, client and version query parameters and keeps the existing ones. A parameter
 * already present is added a second time rather than replaced. If building the URI throws, the
 * result is an empty string.
 */
fun appendWebviewParams(url: String): String {
    return try {
        val builder: Uri.Builder = Uri.parse(url).buildUpon()

        builder.appendQueryParameter("webview", "true")
        builder.appendQueryParameter("client", "android")
        builder.appendQueryParameter("version", getAppVersion())

        builder.build().toString()
    } catch (e: Exception) {
         ""
    }
}

/**
 * Null on either side gives false; otherwise the lines' id values are checked against the campaign
 * list.
 */
fun areAccountsInCampaign(lines: List<Line>?, linesInCampaign: List<String>?): Boolean {
    AppLog.logWarning("LOGGING_PUSH", "areAccountsLines() called with: lines = ${lines != null}, linesInCampaign = $linesInCampaign")

    if(lines == null) return false
    if(linesInCampaign == null) return false

    val linesNumber = lines.map { l -> l.lineIdValue }

    return hasAccountIntersection(linesNumber, linesInCampaign)
}

/**
 * True when at least one id is in both lists. Example: ["A","B"] and ["B"] give true, and either
 * list empty gives false.
 */
fun hasAccountIntersection(lines: List<String>?, linesInCampaign: List<String>?): Boolean {
    AppLog.logWarning("LOGGING_PUSH", "areAccountsNumbers called with: lines = $lines, linesInCampaign = $linesInCampaign")
    if(lines == null) return false
    if(linesInCampaign == null) return false

    val intersection = lines.intersect(linesInCampaign)
    AppLog.logWarning("LOGGING_PUSH", "areAccountsNumbers intersection $intersection, is not empty = ${intersection.isNotEmpty()}")

    return intersection.isNotEmpty()
}

/**
 * Keeps the keys and swaps each News value for its contentId; a null map gives null.
 */
fun Map<String, News>?.mapContentIds(): Map<String, String>? {
    if(this == null) return null

    return this.mapValues { n -> n.value.contentId }.toMap()
}

/**
 * The ratio is long side over short side, so orientation does not matter. Up to 5/3 gives "3x5",
 * up to 16/9 gives "9x16", and anything longer gives "9x20". Example: 1080 x 2400 is about 2.22,
 * which gives "9x20". A zero side makes the ratio infinite or NaN, and that also gives "9x20".
 */
fun getScreenAspectRatio(width: Float, height: Float): String {
    val ratio = if(width > height){
        width / height
    }else{
        height / width
    }

    return when{
        ratio <= 5F/3F -> "3x5"
        ratio <= 16F/9F -> "9x16"
        else -> "9x20"
    }
}

/** The id of this device: its Android id (Settings.Secure.ANDROID_ID), empty when the system gives none. */
fun getDeviceId(context: Context): String =
    android.provider.Settings.Secure.getString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID).orEmpty()

/**
 * Gathers what DeviceInformation needs. The size comes from the default display's getSize, and the
 * status bar check and the aspect ratio come from the helpers above.
 */
fun getDeviceInformation(context: Context): DeviceInformation {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val size = Point()
    display.getSize(size)
    val densityDpi = context.resources.displayMetrics.densityDpi
    val height = size.y
    val width = size.x
    val statusBarLarge = isStatusBarLarge(context)
    val deviceType = context.resources.getString(R.string.deviceType)
    // Each character that is not an ASCII letter or digit becomes "_". Example: "Acme" with model
    // "X-1 Pro" gives "Acme_X_1_Pro".
    val model = (Build.MANUFACTURER + " " + Build.MODEL).replace(Regex("[^A-Za-z0-9]"), "_")
    val aspectRatio = getScreenAspectRatio(size.x.toFloat(), size.y.toFloat())
    return DeviceInformation(height, width, densityDpi, "ANDROID", deviceType, statusBarLarge, model, aspectRatio)
}

/**
 * ALL returns the same list it received, not a copy. INCLUDE keeps items whose cost is exactly
 * 0.0, and NOT_INCLUDE keeps those above 0.0, so a negative cost is dropped by both.
 */
fun filterMovementDetails(items: List<LineTrafficItem>, movementDetailsFilterType: FilterMode): List<LineTrafficItem> {
    val filteredMovements = mutableListOf<LineTrafficItem>()
    when(movementDetailsFilterType){
        FilterMode.ALL -> { return items }
        FilterMode.INCLUDE -> {
            items.forEach {
                if(it.cost == 0.0)
                    filteredMovements.add(it)
            }
        }
        FilterMode.NOT_INCLUDE -> {
            items.forEach {
                if(it.cost > 0.0)
                    filteredMovements.add(it)
            }
        }
    }
    return filteredMovements
}

/**
 * Null lines or a null number gives null; otherwise the first line whose lineIdValue equals the
 * number, or null.
 */
fun findAccountByNumber(lines: List<Line>?, lineNumber: String?): Line?{
    return if(lines == null)
        null
    else if (lineNumber == null)
        null
    else
        lines.find { l -> l.lineIdValue == lineNumber }
}
