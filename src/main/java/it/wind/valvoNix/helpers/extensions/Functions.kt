package it.wind.valvoNix.helpers.extensions

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.text.Spanned
import android.util.Log
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import localization.Translations
import app.landing3.DeviceInformation
import app.contract2.ServiceType
import billing.TrafficGroup
import app.brand.SessionState
import app.cpe.event.BlockAction
import app.cpe.event.CpeInfo
import app.cpe.event.ConnectionType
import app.cpe.event.DeviceInfo2

import it.h3g.networkmonitoring.Monitoring
import it.midetra.pushcampsdk.domain.News
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.ArchBaseActivity
import it.wind.valvoNix.arch.Constants
import dashboard.adapters.ConnectionKind as IconConnectionType
import it.wind.valvoNix.helpers.data.LocaleHelper
import it.wind.valvoNix.helpers.data.StringsHelper
import it.wind.valvoNix.helpers.debug.LoggerHelper
import remoteconfig.toBundle as createMonitoringGeoParams
import it.wind.valvoNix.helpers.wind.WindDialog
import it.wind.valvoNix.managers.ValvoNixManager

import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.system.exitProcess

import org.json.JSONObject

private const val TAG = "Functions"

/**
 * Controlla se i due link sono uguali,
 * in maniera forzata se gli URI sono nulli allora il controllo deve fallire
 * procede controllando l'uguaglianza stringa per stringa dei due link
 *
 * Controlla per scheme, host, path
 */
fun areUrisValidAndEquals(firstUri: Uri?, secondUri: Uri?): Boolean
{
    if(firstUri == null || secondUri == null)
        return false

    if(firstUri.toString() == secondUri.toString())
        return true

    return if(firstUri.scheme == secondUri.scheme)
        if(firstUri.host == secondUri.host)
            firstUri.path == secondUri.path
        else false else false
}

/*
The function that allows you to clear the application data
 */

fun clearApplicationData(cacheDirectory: File): Boolean {
    return try {
        // The parent of the cache directory is taken as the app directory, so the cache folder's
        // own files are wiped along with everything else except "lib".
        val appDirectory = File(cacheDirectory.parent)
        if (appDirectory.exists()) // Checks if the file exists
        {
            val fileNames = appDirectory.list() ?: arrayOf()
            for (s in fileNames) {
                // Entries named "lib" are skipped entirely, so nothing under them is deleted.
                if (s != "lib") { // The lib folder is not cleared
                    deleteFile(File(appDirectory, s)) //deletes the files
                }
            }
        }
        true
    }catch(ex:Throwable){
        Log.e(TAG, "clearApplicationData: ", ex)
        true
    }
}

/**
 * Cancella i database onebox (ob > onebox, file che iniziano con "ob_db")
 * e le shared prefs legate a wind (dalvara/valvoNix)
 */
fun clearDbAndSharedPrefs(cacheDirectory: File): Boolean {
    return try {
        val appDirectory = File(cacheDirectory.parent)
        if (appDirectory.exists()) // Checks if the file exists
        {
            val fileNames = appDirectory.list() ?: arrayOf()
            for (s in fileNames)
            {
                if(s == "databases")
                {
                    val oneBoxRb = File(appDirectory, s)
                    if(oneBoxRb.isDirectory){
                        val children = oneBoxRb.list()
                        if (children != null) {
                            if(children.isNotEmpty()) {
                                for (content in children) {
                                    // Prefix match, so any file whose name starts with "ob_db"
                                    // goes, whatever follows it.
                                    if(content.startsWith("ob_db")) {
                                        deleteFile(File(oneBoxRb, content))
                                    }
                                }
                            }
                        }
                    }
                }
                if(s == "shared_prefs")
                {
                    val oneBoxPrefs = File(appDirectory, s)
                    if(oneBoxPrefs.isDirectory){
                        val children = oneBoxPrefs.list()
                        if (children != null) {
                            if(children.isNotEmpty()) {
                                for (content in children) {
                                    // Only names containing "wind", "dalvara" or "valvoNix" are
                                    // deleted.
                                    if(!content.contains("wind")){
                                        if(!content.contains("dalvara") && !content.contains("valvoNix")) {
                                            continue
                                        }
                                    }
                                    deleteFile(File(oneBoxPrefs, content))
                                }
                            }
                        }
                    }
                }
            }
        }
        true
    }catch(ex:Throwable){
        Log.e(TAG, "clearApplicationData: ", ex)
        true
    }
}

/*
The delete single file function
 */

private fun deleteFile(file: File?): Boolean {
    // Only files are deleted; directories themselves are left in place, emptied.
    var deletedAll = true
    if (file != null) {
        if (file.isDirectory) {
            val children: Array<String> = file.list()
            for (i in children.indices) {
                // The recursive call comes before "&& deletedAll" so later children are still
                // visited after an earlier delete fails. The result is true only if every file was
                // removed.
                deletedAll = deleteFile(File(file, children[i])) && deletedAll
            }
        } else {
            deletedAll = file.delete()
        }
    }
    return deletedAll
}

/**
 * Funzione che restituisce, per ogni categoria dei pushcamp, l'id della notizia associata
 */
fun extractCategoriesNewsIds(input: Map<String, News>?): Map<String, String>? {
    // Keys are kept and each News is replaced by its id. A null map gives null.
    return input?.mapValues {
        it.value.id
    }?.toMap()
}

/*
Returns the remote message for the code in the current language,
falling back to the local string resource when it is missing or empty
*/

fun getBusinessMessageByCode(context: Context, remoteCode:String, localCode: Int):String {
    val language = LocaleHelper.getLanguage(context)
    // A null or empty remote message falls back to the local resource; the remote one is never
    // validated further.
    var messageStrapi = Translations.instance.getString(language, remoteCode)
    if(messageStrapi == null || messageStrapi.isEmpty()){
        messageStrapi = context.resources.getString(localCode)
    }
    return messageStrapi
}

/*
Formats the remote message template for the code (or the local one when missing) with the given value
and returns it as HTML
*/

fun getBusinessMessageTemplateByCode(context: Context, remoteCode:String, localString: String, value:String):Spanned {
    val language = LocaleHelper.getLanguage(context)
    var messageStrapi = Translations.instance.getString(language, remoteCode)
    if(messageStrapi == null || messageStrapi.isEmpty() ){
        // "%@" placeholders become "%s" so either template works with String.format. Only one
        // value is supplied, so a template with two placeholders throws.
        messageStrapi = String.format(localString.replace("%@","%s"), value)
    }else{
        messageStrapi = String.format(messageStrapi.replace("%@","%s"), value)
    }
    return StringsHelper.fromHtml(messageStrapi)
}

fun getHtmlBusinessMessageByCode(context: Context, remoteCode:String, localString: String):Spanned{
    return StringsHelper.fromHtml(getBusinessMessageByCode(context, remoteCode, localString))
}

fun getHtmlBusinessMessageByCode(context: Context, remoteCode:String, localCode:Int):Spanned{
    return StringsHelper.fromHtml(getBusinessMessageByCode(context, remoteCode, localCode))
}

/*
Returns the remote message for the code in the current language,
falling back to the local string when it is missing or empty
*/

fun getBusinessMessageByCode(context: Context, remoteCode:String, localString: String):String {
    val language = LocaleHelper.getLanguage(context)
    var messageStrapi = Translations.instance.getString(language, remoteCode)
    if(messageStrapi == null || messageStrapi.isEmpty()){
        messageStrapi = localString
    }
    return messageStrapi
}

/*
Check that the date passed as a parameter is earlier in time by
the number of minutes established in the parameter
 */
fun dateIsPriorOf(
    dateToProcess: Long,
    priorMinutes: Int,
): Boolean {
    // Example: priorMinutes 10 gives a 600,000 ms window. With now at 1,000,000 ms, any date at or
    // before 400,000 returns true; equality counts as prior.
    val timeToDecreaseMillis = TimeUnit.MINUTES.toMillis(priorMinutes.toLong())
    val timeDesyncMillis = System.currentTimeMillis() - timeToDecreaseMillis
    return dateToProcess <= timeDesyncMillis
}

fun restartApp(context: Context) {
    try{
        val mStartActivity = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (mStartActivity != null) {
            // CLEAR_TASK only takes effect together with NEW_TASK, which is added next.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            //Needed since it's started outside of an activity context
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.applicationContext.startActivity(mStartActivity)
            // Closing of the current app instance
            exitProcess(0)
        }
    }catch (t: Throwable) {
        LoggerHelper.windLog("Functions", t.message.toString())
    }
}

fun showAlwaysOnPopup(activity: ArchBaseActivity?) {
    activity?.let {
        WindDialog.Builder(it, WindDialog.WindDialogType.OB2, WindDialog.DialogType.CONFIRM, it.getString(
                R.string.autorefill_success_title)
        ).addMessage(R.string.autorefill_success)
            .setPositiveButtonMessage(R.string.dialog_fragment_d_button).build().show(it)
    }
}


fun getPixelsFromDp(dp: Int, context: Context): Int {
    val displayMetrics = context.resources?.displayMetrics
    // Adding 0.5 rounds to nearest instead of truncating. 3 dp at density 1.5 gives 4.5 + 0.5,
    // which is 5 px.
    return ((dp * displayMetrics!!.density) + 0.5f).toInt()
}

/**
 * Calculation of device display information
 */
fun getDeviceDisplayInformation(context: Context): DeviceInformation{
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val size = Point()
    display.getSize(size)
    val density = context.resources.displayMetrics.densityDpi
    val heightPixel = size.y
    val widthPixel = size.x
    val hasNotch = hasNotch(context)
    val deviceType = context.resources.getString(R.string.deviceType)
    val deviceOsVersion = "ANDROID"
    val firmName = Build.MANUFACTURER
    val deviceModel = firmName + " " + Build.MODEL
    // Every non-alphanumeric character becomes "_", so "Google Pixel 7" becomes "Google_Pixel_7".
    val deviceNameModel = deviceModel.replace("[^A-Za-z0-9]".toRegex(), "_")
    val ratio = calculateRatio(size.x.toFloat(), size.y.toFloat())
    return DeviceInformation(
        heightPixel,
        widthPixel,
        density,
        deviceOsVersion,
        deviceType,
        hasNotch,
        deviceNameModel,
        ratio
    )
}

fun calculateRatio(x: Float, y: Float): String {
    // Ratio of the longer side to the shorter one
    val ratio = if (x > y) x / y else y / x
    return when {
        // Labels read short side by long side. 800x1280 has ratio 1.6, so it gets "3x5"; 1080x2400
        // has about 2.22, so it gets "9x20".
        ratio <= (5F / 3F) -> "3x5"
        ratio <= (16F / 9F) -> "9x16"
        else -> "9x20"
    }
}

/*
Reads a JSON file from the assets, returns null on I/O errors
*/

fun getJsonDataFromAsset(context: Context, fileName: String): String? {
    val jsonString: String
    try {
        jsonString = context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (ioException: IOException) {
        ioException.printStackTrace()
        return null
    }
    return jsonString
}

/*
Get the information from Json contained in res/raw where you declared them
*/

fun getJsonDataFromRaw(context: Context,rawId: Int): String? {
    val jsonString: String
    try {
        jsonString = context.resources.openRawResource(rawId).bufferedReader().use { it.readText() }
    } catch (ioException: IOException) {
        ioException.printStackTrace()
        return null
    }
    return jsonString
}

fun hasNotch(context: Context): Boolean {
    // If the system dimen is missing, the id is 0 and getDimensionPixelSize throws
    // Resources.NotFoundException.
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    val statusHeight = context.resources.getDimensionPixelSize(resourceId)
    val density = context.resources.displayMetrics.densityDpi / 160f
    // A status bar taller than 24 dp is taken as a notch. At densityDpi 440 the factor is 2.75, so
    // the threshold is 66 px.
    return statusHeight > 24 * density
}



/*
1. Nel caso lo stato di connessione sia via WiFi, verificare la potenza del segnale trasmesso dal device:
a. Se la potenza è almeno -70 dBm, allora mostra l'icona "ic_device_connection_quality_max".
b. Se la potenza è inferiore a -70 dBm, ma almeno -80 dBm, allora mostra l'icona "ic_device_connection_quality_high".
c. Se la potenza è inferiore a -80 dBm, allora mostra l'icona "ic_device_connection_quality_low".

2. Nel caso lo stato di connessione sia via Ethernet, mostra l'icona “ic_device_connection_quality_ethernet”
e la porta collegata (o la porta sconosciuta se non impostata)
*/
@BindingAdapter("valorizeConnectionIcon")
fun valorizeConnectionIcon(context: Context?, textView: TextView, device: DeviceInfo2) {
    // Any error is swallowed, leaving the view with whatever icon and text it had.
    try {
        when(getIconConnectionType(device))
        {
            IconConnectionType.HWIFI ->{
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(textView.context, R.drawable.ic_device_connection_quality_max),null, null, null
                )
                // The icon uses textView.context but the text uses the context parameter. A null
                // context still sets the icon but sets the text to null.
                textView.text = context?.getString(R.string.my_hub_single_device_max_signal)
            }
            IconConnectionType.MWIFI ->{
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(textView.context, R.drawable.ic_device_connection_quality_high),null, null, null
                )
                textView.text = context?.getString(R.string.my_hub_single_device_strong_signal)
            }
            IconConnectionType.LWIFI ->{
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(textView.context, R.drawable.ic_device_connection_quality_low),null, null, null
                )
                textView.text = context?.getString(R.string.my_hub_single_device_low_signal)
            }
            IconConnectionType.PORT ->{
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(textView.context, R.drawable.ic_device_connection_quality_ethernet),null, null, null
                )
                // A null port is shown as the "unknown port" string.
                textView.text = context?.getString(R.string.my_hub_single_device_port,device.lanPort ?: textView.context.getString(R.string.my_hub_single_device_unknown_port))
            }
            else -> {}
        }
    }catch (ex:Throwable){
        //not handled
    }
}

@BindingAdapter("valorizeConnectionTypeText")
fun valorizeConnectionTypeText(textView: TextView, device: DeviceInfo2) {
    try {
        when (device.mediaEnum) {
            ConnectionType.WIFI -> {
                textView.text = "${device.wifiBand}"
            }
            ConnectionType.ETHERNET -> {
                textView.text = ConnectionType.ETHERNET.toString()
            }
            else -> {}
        }
    }catch (ex:Throwable){
        //not handled
    }
}
fun getIconConnectionType(device: DeviceInfo2): IconConnectionType {
    return when (device.mediaEnum) {
        ConnectionType.WIFI -> {
            val signal = device.signalStrength
            when {
                // A null signal, any other connection type, and NaN all end in LWIFI, since NaN
                // fails every comparison. Boundaries: -70 is HWIFI and -80 is MWIFI.
                signal == null -> IconConnectionType.LWIFI
                signal >= -70f -> IconConnectionType.HWIFI
                signal < -70f && signal >= -80 -> IconConnectionType.MWIFI
                signal < -80f -> IconConnectionType.LWIFI
                else -> {
                    IconConnectionType.LWIFI
                }
            }
        }
        ConnectionType.ETHERNET -> {
            IconConnectionType.PORT
        }
        else -> {
            IconConnectionType.LWIFI
        }
    }
}

fun getIsBlock(device: DeviceInfo2): Boolean {
    return when(device.statusEnum)
    {
        BlockAction.block -> {
            true
        }
        else -> {
            false
        }
    }
}

fun calculateConnectionSpeed(speedConnection: String?, context: Context): String {
    // Null or unparsable input counts as 0 and shows "0.0".
    val speedFloat = speedConnection?.toFloatOrNull() ?: 0.0f
    val speedInMbps = kiloBitToMegaBit(speedFloat)
    // Going through the Float's string avoids binary expansion digits. UP rounds any remainder
    // upward: 10000 kbps is 9.765625, shown as "9.8", and 10241 is about 10.001, shown as "10.1".
    val speedFormatted = BigDecimal(speedInMbps.toString()).setScale(1, RoundingMode.UP).toString()
    val speedText = context.getString(R.string.fix_dashboard_speed_link, speedFormatted)
    return speedText
}

private fun kiloBitToMegaBit(value: Float): Float {
    return value / 1024
}

fun getConnectionSpeed(cpeInfo: CpeInfo, isUpLink: Boolean, context: Context): String {
    val speedConnection = if (isUpLink) {
        cpeInfo.uplink
    } else {
        cpeInfo.downlink
    }

    return calculateConnectionSpeed(speedConnection, context)
}

fun getPubSubAgreementsAsString(agreementsToShow: List<String>): String {
    var permissions = Constants.EMPTY_STRING

    agreementsToShow.forEach {
        // Every item is followed by a comma, trailing one included: ["a","b"] gives "a,b,". An
        // empty list gives an empty string.
        permissions += "${it},"
    }

    return permissions
}

fun isCustomerTre(): Boolean {
    return try {
        SessionState.instance.isTre()
    } catch (ex: Throwable) {
        false
    }
}

fun isKeyAgreementCustomGrouping(key: String?): Boolean {
    return key?.let {
        it.equals(Constants.AgreementsKeys.CONSENSI_PROPRI_SERVIZI_KEY, ignoreCase = true) ||
                it.equals(Constants.AgreementsKeys.CONSENSI_SERVIZI_TERZI_KEY, ignoreCase = true)
    } ?: false
}

fun parseLongAsDateString(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(Date(millis))

fun loadDefaultGroupingAndTypes(limit: Int): List<Pair<TrafficGroup, ServiceType>> {
    val groupingAndTypes: MutableList<Pair<TrafficGroup, ServiceType>> = ArrayList()
    val nationalData = Pair(TrafficGroup.NATIONAL, ServiceType.DATA)
    val nationalSms = Pair(TrafficGroup.NATIONAL, ServiceType.SMS)
    val nationalVoice = Pair(TrafficGroup.NATIONAL, ServiceType.VOICE)
    // Order is DATA, VOICE, SMS, and the limit keeps a prefix of that order.
    groupingAndTypes.add(nationalData)
    groupingAndTypes.add(nationalVoice)
    groupingAndTypes.add(nationalSms)
    // limit must be between 0 and 3, otherwise subList throws IndexOutOfBoundsException. The
    // result is a view over the local list.
    return groupingAndTypes.subList(0, limit)
}

fun updateGeolocationParams(context: Context?, mWindManager: ValvoNixManager?, body: JSONObject?) {
    when {
        // Any null argument silently skips the update. The early returns also let the compiler
        // treat all three as non-null below.
        context == null -> return
        mWindManager == null -> return
        body == null -> return
    }
    val needToUpdate = mWindManager.isGeoParamToUpdate(body)
    if (needToUpdate) {
        LoggerHelper.windLog("APPGEO", "updating params....")
        val params = body.createMonitoringGeoParams()
        // If the params cannot be built from the body, nothing is sent even though an update was
        // needed.
        params?.let {
            Monitoring.execute(context, 8, it)
        }
    } else {
        LoggerHelper.windLog("APPGEO", "no need to update params....")
    }

}
