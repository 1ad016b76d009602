@file:JvmName("ExtensionsKt")
@file:JvmMultifileClass

package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.util.Patterns
import android.view.View
import app.category.LineInfoDetailItem
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/*
 * Small helpers shared by the G3 screens (Java sees them as ExtensionsKt).
 */

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.hideView() {
    visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.showGroup() = showView()

fun View.hideGroup() = hideView()

fun View.setGroupVisibleOrGone(visible: Boolean) = setVisibleOrGone(visible)

fun String?.isValidEmail(): Boolean = !isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String?.parseIntOr(default: Int): Int = this?.trim()?.toIntOrNull() ?: default

fun String?.toIntOrDefault(default: Int): Int = parseIntOr(default)

fun String?.parseFloatOr(default: Float): Float = this?.trim()?.replace(',', '.')?.toFloatOrNull() ?: default

/** An amount in cents as euros with two decimals, e.g. "1050" gives "10.50"; text that is no number stays as it is. */
fun formatCents(cents: String?): String =
    cents?.trim()?.toLongOrNull()?.let { java.math.BigDecimal.valueOf(it, 2).toPlainString() } ?: cents.orEmpty()

/**
 * The message of an error's first business code in the app's language (its remote translation), else
 * the generic long error message, as the payment screens show it.
 */
fun getErrorMessage(businessCodes: List<String>?, context: Context): String {
    val generic = context.getString(it.wind.valvoNix.R.string.generic_error_long_message)
    val code = businessCodes?.firstOrNull()
    if (code.isNullOrEmpty()) return generic
    val remote = localization.Translations.instance.getString(app.textkeys.LocaleHelper.getLanguageCode(context), code)
    return if (remote.isNullOrEmpty()) generic else remote
}

/** A decimal amount with two decimals in the device's format, e.g. "10.5" gives "10,50"; text that is no number stays as it is. */
fun formatDecimalAmount(amount: String?): String =
    amount?.trim()?.toDoubleOrNull()?.let { java.text.DecimalFormat("#0.00").format(it) } ?: amount.orEmpty()

fun <T> List<T>?.orEmpty(): List<T> = this ?: emptyList()

fun String.countChar(char: Char): Int = count { it == char }

fun String?.base64Encode(charsetName: String): String =
    if (this == null) "" else Base64.encodeToString(toByteArray(Charset.forName(charsetName)), Base64.NO_WRAP)

fun String?.getUriQueryParam(name: String): String? =
    if (isNullOrEmpty()) null else try {
        Uri.parse(this).getQueryParameter(name)
    } catch (e: UnsupportedOperationException) {
        null
    }

/** The string as a Uri; null when it is null or empty. */
fun String?.parseUriOrNull(): Uri? = if (isNullOrEmpty()) null else Uri.parse(this)

/**
 * A landing page may open over the dashboard only when the app was not opened by a deep link (second
 * access) or a push (third access), which keep their own destination (as G2 landingIsAllowed).
 */
fun isLandingEnabled(accessState: Int): Boolean =
    accessState != it.wind.dalvara.arch.AppConstants.StateCodes.stateSecond &&
        accessState != it.wind.dalvara.arch.AppConstants.StateCodes.stateThird

/** The page is PayPal's checkout (EnvironmentConfig.paypalCheckoutUrl), not a SIA payment page. */
fun isPaypal(url: String?): Boolean = url?.startsWith(app.base.EnvironmentConfig.paypalCheckoutUrl) == true

/** The intent is a spam-call detector push: its DETECTOR_PUSH extra says DETECTOR (as DeepLinkRouter reads it). */
fun isDetectorPush(intent: Intent?): Boolean = "DETECTOR" == intent?.extras?.getString("DETECTOR_PUSH", null)

/** The intent param is the detector push marker that MainViewModel.saveIntentParam keeps. */
fun isFromPush(param: app.base.FlowParam<*>?): Boolean = param?.value == "DETECTOR_PUSH"

/** The intent param names the shield (SCUDO) as the detector's entry point. */
fun isFromScudo(param: app.base.FlowParam<*>?): Boolean = param?.value == app.entrypoint.EntryPoint.SCUDO

/**
 * Opens the URL in the browser (or whichever app handles it); false when nothing can.
 */
fun Context.openBrowser(url: String?): Boolean {
    if (url.isNullOrEmpty()) return false
    return try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

/**
 * The fragment's view lifecycle owner, or null while the fragment has no view.
 */
val androidx.fragment.app.Fragment.viewLifecycleOwnerOrNull: androidx.lifecycle.LifecycleOwner?
    get() = if (view != null) viewLifecycleOwner else null

/**
 * Reads the advertising id off the main thread and gives it to the callback once it is known;
 * without Google Play services (or with ad tracking unavailable) the callback is not called.
 */
fun fetchAdvertisingId(context: Context, callback: app.analytics2.ResultCallback) {
    val appContext = context.applicationContext
    Thread {
        try {
            val id = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(appContext).id
            if (!id.isNullOrEmpty()) callback.onResult(id)
        } catch (e: Exception) {
            // no advertising id on this device
        }
    }.start()
}

/** True when the request answered with data (a Success); despite the name, not an error. */
fun firebase.Resource2<*>?.isResponseError(): Boolean = this is firebase.Success<*>

/** True when the request failed (a Failure, with its error detail). */
fun firebase.Resource2<*>?.isServiceError(): Boolean = this is firebase.Failure<*>

/** The backend's description of the failure (the HTTP description of its Firebase error), or null. */
fun firebase.ErrorDetail2?.getFirebaseErrorDescription(): String? = this?.firebaseError?.httpDescription

/** "false" when the list is empty, else "true" (the iSolve tracking values). */
fun getFalseValueIfEmpty(items: List<*>): String = if (items.isEmpty()) "false" else "true"

/** The codes of the incidents, comma separated, or null when there is none. */
fun joinIds(items: List<incident2.PresentationIncident>): String? =
    if (items.isEmpty()) null else items.joinToString(",") { it.code.orEmpty() }

/** True when the error carries no service error code (the service never answered, e.g. a timeout). */
fun hasZeroCodes(error: firebase.ErrorDetail2?): Boolean = error?.errorCodes.isNullOrEmpty()

/** True when the result's error carries the service error code [code] (e.g. NO_DATA: nothing to show for the line). */
fun hasErrorCode(result: firebase.Resource2<*>?, code: String): Boolean = result?.error?.errorCodes?.contains(code) == true

/**
 * Enables or disables the view; a disabled view is dimmed to 20% opacity. With [animate] the
 * opacity change fades in.
 */
@JvmOverloads
fun View.setEnabledAndAlpha(enabled: Boolean, animate: Boolean = false) {
    isEnabled = enabled
    val alpha = if (enabled) 1f else 0.2f
    if (animate) animate().alpha(alpha).start() else this.alpha = alpha
}

fun setButtonEnabled(button: View, enabled: Boolean) = button.setEnabledAndAlpha(enabled)

@JvmName("setButtonEnabledOn")
fun View.setButtonEnabled(enabled: Boolean) = setEnabledAndAlpha(enabled)

/** Disables the view and dims it (see setEnabledAndAlpha). */
fun dimAndDisable(view: View) = view.setEnabledAndAlpha(false)

/** Enables the view at full opacity again. */
fun enableView(view: View) = view.setEnabledAndAlpha(true)

/**
 * True when one of the line-info item's action links asks the app to verify its status first.
 */
fun LineInfoDetailItem.hasVerifyStatus(): Boolean =
    actionLinks.any { it.fetchAction().equals("VERIFY_STATUS", ignoreCase = true) }

/** True when the line-info item is the ROPZ1022 promotion. */
fun LineInfoDetailItem.hasRopz1022(): Boolean = code == app.textkeys.PromotionCodes.ROPZ_PROMOTION_CODE

/**
 * Splits an ISO date-time ("2024-05-03T10:15:30") into its date, read with [datePattern] and
 * written with [outPattern] ("03/05/2024"), and its hours and minutes ("10:15"). A value without a
 * time gives an empty time; a date that does not parse is kept as it is.
 */
fun formatIsoDateTime(isoDateTime: String?, datePattern: String, outPattern: String): Pair<String, String> {
    val value = isoDateTime.orEmpty()
    val datePart = value.substringBefore('T')
    val timePart = value.substringAfter('T', "").take(5)
    val date = try {
        SimpleDateFormat(datePattern, Locale.ROOT).parse(datePart)?.let { SimpleDateFormat(outPattern, Locale.ROOT).format(it) }
    } catch (e: ParseException) {
        null
    } ?: datePart
    return Pair(date, timePart)
}

/** The label shown for a service or option status; NONE (an empty status) reads as unknown. */
fun getStatusLabel(status: app.model7.ServiceStatus?, context: Context): String = context.getString(
    when (status) {
        app.model7.ServiceStatus.ACTIVE -> it.wind.valvoNix.R.string.generic_status_active
        app.model7.ServiceStatus.INACTIVE -> it.wind.valvoNix.R.string.generic_status_inactive
        app.model7.ServiceStatus.CEASED -> it.wind.valvoNix.R.string.generic_status_ceased
        app.model7.ServiceStatus.IN_ACTIVATION -> it.wind.valvoNix.R.string.generic_status_in_activation
        app.model7.ServiceStatus.PROCESSING_REQUEST -> it.wind.valvoNix.R.string.generic_status_processing_request
        else -> it.wind.valvoNix.R.string.generic_status_unknown
    })

private fun app.model2.Line?.allOffers(): List<app.model7.Option> =
    if (this == null) emptyList() else listOfNotNull(tariffPlan) + options

/** The line already carries its activated options (offers), so push targeting need not wait for them. */
fun hasActivatedOffers(line: app.model2.Line?): Boolean = !line?.options.isNullOrEmpty()

/** The first parameter, among the line's tariff plan and options, whose description is [description]; null when none. */
fun findOptionInAll(line: app.model2.Line?, description: String): app.model7.Parameters? =
    line.allOffers().flatMap { it.productParameters }.firstOrNull { it.description == description }

/** The line's tariff plan or option that carries a parameter described as [description]; null when none. */
fun findServiceInAll(line: app.model2.Line?, description: String): app.model7.Option? =
    line.allOffers().firstOrNull { option -> option.productParameters.any { it.description == description } }

/** Spam-call protection (the RPO config) is on for Android; off when the config or its flag is missing. */
fun isPrimaryEnabled(config: app.config.AppConfig?): Boolean = config?.rpo?.android?.enabled == true

/** The parameter, among these, described as [description]; null when none. */
fun List<app.model7.Parameters>?.findParameter(description: String): app.model7.Parameters? =
    this?.firstOrNull { it.description == description }

/** The values of the list of values whose id is [id]; null when the list has none. */
fun getLovIds(lov: app.model5.LovParameters, id: String): List<String>? =
    lov.lovParams.firstOrNull { it.id == id }?.values

/** The spam-call database may be updated from the server (RPO config); off when missing. */
fun isSecondaryEnabled(config: app.config.AppConfig?): Boolean = config?.rpo?.android?.enableDbUpdate == true

/** Security enforcement is on; off when the config or its flag is missing. */
fun isAutoRenewEnabled(config: app.config.AppConfig?): Boolean = config?.securityEnforcement?.enabled == true

/**
 * The security offers (WSM_*) may be shown: the line the caller passes (the selected line, else the
 * current one) holds one of them among its tokens, or [offerCodes] lists one (OfferChecks.hasAnyOffer).
 * The receiver and [flag] (true at both callers) take no part in the rule.
 */
fun app.config.AppConfig?.canShowOffer(selectedLine: app.model2.Line?, offerCodes: ArrayList<String>?, currentLine: app.model2.Line?, flag: Boolean): Boolean =
    OfferChecks.hasAnyOffer(selectedLine ?: currentLine, offerCodes)

/** As above for the menu, whose unfolded line stands for the selected one. */
fun app.model2.Contract?.canShowOffer(offerCodes: ArrayList<String>?, lineUnfolded: app.model2.Line?, currentLine: app.model2.Line?, flag: Boolean): Boolean =
    OfferChecks.hasAnyOffer(lineUnfolded ?: currentLine, offerCodes)

/**
 * A fresh copy of a configured menu item for one filtering pass: the menu filter replaces the
 * copy's children with the filtered ones, so the item held by the app config keeps all of them.
 */
fun resetMenuItem(item: app.config.MenuItem2): app.config.MenuItem2 =
    item.copy(allChildren = item.allChildren.toMutableList())

/** The drawable the menu item's icon name names (0 when there is none). */
fun getMenuIconRes(item: app.config.MenuItem2): Int =
    try {
        it.wind.valvoNix.R.drawable::class.java.getField(item.icon).getInt(null)
    } catch (_: Exception) {
        0
    }

/** The address a menu item opens: its url, or its path when it has no url. */
fun getMenuItemUrl(item: app.config.MenuItem2): String =
    item.url.takeUnless { it.isNullOrEmpty() } ?: item.path.orEmpty()

/** The hybrid page request of a menu item (HYBRID route): its address, as a PWA for OPENPWA items. */
fun buildMenuRequest(item: app.config.MenuItem2): app.auth.AuthRequest =
    app.auth.AuthRequest(getMenuItemUrl(item), true, item.type == app.config.AppFeature.OPENPWA)

/**
 * The menu item, at any depth, that opens the insurance customer area: its address names the
 * area's path ("areaclientiassicurazioni", as the INSURANCE deep link); null when the menu has none.
 */
fun findInsuranceItem(items: List<app.config.MenuItem2>): app.config.MenuItem2? {
    for (item in items) {
        if (getMenuItemUrl(item).contains("areaclientiassicurazioni", ignoreCase = true)) return item
        findInsuranceItem(item.allChildren)?.let { return it }
    }
    return null
}

/** The value of the agreement whose key is [key], in any group; null when no agreement has that key. */
fun app.model2.ContractAgreementsOrdered.getFeatureValue(key: String): Boolean? =
    agreementGroups?.flatMap { it.agreementList.orEmpty() }?.firstOrNull { it.keyValue == key }?.value

/** A chat conversation that the operator or the assistant has closed. */
fun isChannelClosed(channel: it.midetra.talk.eime.core.domain.channel.Channel?): Boolean =
    channel is it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel &&
        channel.windyProperties.isClosed

/** Midnight (local time) of the day of this date. */
fun startOfDay(date: java.util.Date): java.util.Date = java.util.Calendar.getInstance().run {
    time = date
    set(java.util.Calendar.HOUR_OF_DAY, 0)
    set(java.util.Calendar.MINUTE, 0)
    set(java.util.Calendar.SECOND, 0)
    set(java.util.Calendar.MILLISECOND, 0)
    time
}

/** Midnight (local time) of the day after this date. */
fun startOfNextDay(date: java.util.Date): java.util.Date = java.util.Calendar.getInstance().run {
    time = startOfDay(date)
    add(java.util.Calendar.DAY_OF_MONTH, 1)
    time
}

/** Chat list: conversations already come newest first; open ones go before closed ones, keeping that order inside each group. */
fun <T : it.midetra.talk.eime.core.domain.channel.Channel> sortChannelsByRank(channels: MutableList<T>) = channels.sortBy { isChannelClosed(it) }

/** A conversation with an operator that is still open. */
fun hasOpenWindyChannel(channels: List<it.midetra.talk.eime.core.domain.channel.Channel>): Boolean =
    channels.any { app.wind.chat.ChannelHelper.isOperatorChannel(it) && !isChannelClosed(it) }

/** Whether the chat list rows hold a thematic (notices) conversation. */
fun anyChannelDisabled(items: List<app.model6.ChannelListItem>?): Boolean =
    items.orEmpty().any { app.wind.chat.ChannelHelper.isThematic(it.channel) }

/** The line's conversation with the digital assistant, if the list holds it. */
fun findFirstVisibleChannel(channels: List<it.midetra.talk.eime.core.domain.channel.Channel>): it.midetra.talk.eime.core.domain.channel.Channel? =
    channels.firstOrNull { app.wind.chat.ChannelHelper.isIaChannel(it) }

/** A duration in whole seconds (text, as the traffic items carry it) split into hours, minutes and seconds. */
fun splitSeconds(seconds: String): List<Int> {
    val total = seconds.trim().toInt()
    return listOf(total / 3600, total % 3600 / 60, total % 60)
}

/**
 * Whether an NBA impression is reported: a view always; a click or an acceptance only for a CTA
 * that does something (an action other than NONE).
 */
fun isTrackableAction(type: app.offers3.Impression.ImpressionType, cta: app.offers3.CallToAction?): Boolean =
    type == app.offers3.Impression.ImpressionType.VIEW ||
        (cta?.actionValue ?: app.offers3.CallToAction.CtaAction.NONE) != app.offers3.CallToAction.CtaAction.NONE

/**
 * Whether the app config lists the product code under the attribute named token (e.g. the offers
 * of the CYBERA traffic cap); false without a config or such an attribute.
 */
fun hasProductToken(config: app.config.AppConfig?, code: String?, token: String): Boolean =
    code != null && config?.attributes?.firstOrNull { it.product == token }?.values?.contains(code) == true
