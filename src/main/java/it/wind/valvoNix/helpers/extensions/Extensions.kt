package it.wind.valvoNix.helpers.extensions

import android.view.View
import android.content.Context
import android.net.Uri
import app.contract2.ServiceType
import app.model2.Line
import app.model2.MeasureUnit
import app.model7.BannerType
import app.model7.InsightSummaryValue
import app.model7.InsightsSummary
import app.model7.Option
import app.model8.Destination
import billing.GDPDebitsCreditsItem
import billing.TrafficGroup
import app.util.anyBillToPay
import app.util.anyPaymentToPay
import app.util.hasAnyPendingAuthorization
import app.util.hasPayableItems
import app.util.isWithinMinutes
import app.util.isWithinThreshold
import billing2.BillingAlert
import billing2.FarcBill
import billing2.FarcBillsResponse
import billing2.FarcMdpResponse
import billing2.PaymentStatus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import firebase.Failure
import firebase.Resource2
import firebase.Success
import extensions.getConnectedWifiDevices
import it.wind.valvoNix.R
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OverlayFlag
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import android.Manifest
import android.os.Build
import app.util2.NetworkUtils
import it.midetra.chat.eime.helpers.EIMeHelper
import it.midetra.talk.eime.core.customerspecific.config.EIMeWrapper
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel
import it.midetra.talk.eime.core.domain.channel.Channel
import it.wind.valvoNix.flows.chat.chatlistflow.view.adapter.PresentationChannel

/*
 * View and value helpers of the G2 screens: Kotlin uses the extension forms below, Java and
 * `Extensions.x(...)` calls use the object.
 */

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.showOrGone(visible: Boolean) {
    if (visible) show() else gone()
}

/**
 * Shows this view and removes [other] from the layout.
 */
fun View.switchVisibility(other: View) {
    show()
    other.gone()
}

/**
 * When a debit or credit of the movements list was applied, printed with its time; "" when the
 * service gave none.
 */
fun GDPDebitsCreditsItem.getFormattedApplicationDate(): String =
    if (applicationDate.isNotEmpty()) app.repository.DateTimeHelper.convertDateString(applicationDate,
        app.repository.DateTimeHelper.DateFormatType.DATE_TIME_ISO, app.repository.DateTimeHelper.DateFormatType.PRINT_DATE_TIME_FORMAT)
    else ""

/**
 * When a debit or credit of the movements list was requested, printed as a date; "" when the
 * service gave none.
 */
fun GDPDebitsCreditsItem.getFormattedRequestDate(): String =
    if (requestDate.isNotEmpty()) app.repository.DateTimeHelper.convertDateString(requestDate,
        app.repository.DateTimeHelper.DateFormatType.DATE_TIME_ISO, app.repository.DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT)
    else ""

object Extensions {

    private const val DISABLED_ALPHA = 0.5f

    // Line status checks: a missing line is in none of these states.
    @JvmStatic
    fun isSuspendedOrCeased(line: Line?): Boolean = isCeasedOrSuspended(line)

    @JvmStatic
    fun isCeasedOrInActivation(line: Line?): Boolean = line != null && (line.isCeased || line.isInActivation)

    /** True when one of the line's options carries the token (e.g. FARC_MB); a missing line has none. */
    @JvmStatic
    fun containTokenValue(line: Line?, token: String): Boolean = line?.options?.any { token in it.tokenValue } == true

    /** A line moved to the new billing system: it has a Phoenix activation date (its older bills come from before it). */
    @JvmStatic
    fun isMigrated(line: Line?): Boolean = !line?.dataAttivazionePhoenix.isNullOrEmpty()

    /** A migrated prepaid line, whose bills section is the migrated-prepaid one. */
    @JvmStatic
    fun isAPreMigrated(line: Line?): Boolean = isMigrated(line) && line?.getContractType() == app.model2.PaymentType.PRE

    @JvmStatic
    fun isCeasedOrInActivationOrSuspended(line: Line?): Boolean =
        line != null && (line.isCeased || line.isInActivation || line.isSuspended)

    /** The line of the list whose id is the given msisdn, or null. */
    @JvmStatic
    fun getLine(lines: List<Line>?, msisdn: String?): Line? = lines?.firstOrNull { it.id == msisdn }

    /** The line of the list saved as favourite (by id), or null when none is saved or found. */
    @JvmStatic
    fun getFavouriteLine(lines: List<Line>?, favouriteLineId: String?): Line? =
        if (favouriteLineId.isNullOrEmpty()) null else getLine(lines, favouriteLineId)

    /** The alias the user gave the line; empty when none. */
    @JvmStatic
    fun getPresentationAlias(line: Line?): String = line?.alias.orEmpty()

    /**
     * A landing page may open over the dashboard: the answer has a page that is not the technical
     * dashboard page, and the app was not opened by a push or a deep link (those keep their own
     * destination).
     */
    @JvmStatic
    fun landingIsAllowed(landing: app.landing3.LandingOutput, accessType: Int): Boolean {
        val page = landing.page ?: return false
        return !page.isTechDashboard() &&
            accessType != it.wind.valvoNix.arch.Constants.AccessType.PUSH_PUSHCAMP &&
            accessType != it.wind.valvoNix.arch.Constants.AccessType.DEEPLINK
    }

    /** The alias as the header shows it, without surrounding blanks. */
    @JvmStatic
    fun clearedAlias(alias: String): String = alias.trim()

    /** Intents that restart the task (FLAG_ACTIVITY_CLEAR_TASK) carry no deep link to decode. */
    @JvmStatic
    fun isClearTask(intent: Intent?): Boolean =
        intent != null && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0

    // The permissions network monitoring asks for (the same list MainActivity requests).
    private val monitoringPermissions: List<String>
        get() = listOfNotNull(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) Manifest.permission.ACCESS_BACKGROUND_LOCATION else null,
            Manifest.permission.READ_PHONE_STATE
        )

    @JvmStatic
    fun isAtLeatAMonitoringPermissionGranted(activity: Activity): Boolean =
        monitoringPermissions.any { isGranted(activity, it) }

    @JvmStatic
    fun allMonitoringPermissionsGranted(activity: Activity): Boolean =
        monitoringPermissions.all { isGranted(activity, it) }

    private fun isGranted(activity: Activity, permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /** On mobile data over the operator's own network, where the line can be read from the network. */
    @JvmStatic
    fun isDalvaRaMobileConnection(activity: Activity?): Boolean =
        activity != null && NetworkUtils.getNetworkType(activity) == NetworkUtils.NetworkType.DATA &&
                NetworkUtils.isWindNetwork(activity)

    /** Opens the dialer on the number; the user places the call. */
    @JvmStatic
    fun callPhoneNumber(activity: Activity, phoneNumber: String?) {
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.orEmpty())))
    }

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun gone(view: View) = view.gone()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun isVisible(view: View): Boolean = view.isVisible()

    @JvmStatic
    fun showOrGone(view: View, visible: Boolean) = view.showOrGone(visible)

    @JvmStatic
    fun switchVisibility(toShow: View, toGone: View) = toShow.switchVisibility(toGone)

    /**
     * Puts [newView] in [oldView]'s place in its parent (same index). With [keepLayoutParams] the
     * new view takes the old one's layout params, with [keepId] its id. An old view without a
     * parent is left alone.
     */
    @JvmStatic
    fun replaceViewFromParentGroup(oldView: View, newView: View, keepLayoutParams: Boolean, keepId: Boolean) {
        val parent = oldView.parent as? android.view.ViewGroup ?: return
        val index = parent.indexOfChild(oldView)
        if (keepId) newView.id = oldView.id
        parent.removeViewAt(index)
        if (keepLayoutParams && oldView.layoutParams != null) parent.addView(newView, index, oldView.layoutParams)
        else parent.addView(newView, index)
    }

    /** True while the onboarding runs a registration (onboarding type 1; 0 is login, 2 lost credentials). */
    @JvmStatic
    fun isRegistrationFlow(state: api.request.SessionState): Boolean = state.onBoardingType == 1

    /**
     * Enables or disables the view and dims it while disabled. With underlineNeeded a disabled
     * field is not dimmed, so its underline stays as visible as when it is enabled.
     */
    @JvmStatic
    @JvmOverloads
    fun View.setEnabledUI(enabled: Boolean, underlineNeeded: Boolean = false) {
        isEnabled = enabled
        alpha = if (enabled || underlineNeeded) 1f else DISABLED_ALPHA
    }

    /**
     * "10.0" -> "10", "10.50" -> "10.50": drops the decimals only when they are all zero. A value
     * that is not a number is returned as it is.
     */
    @JvmStatic
    fun getNumberAsStringDeletingDecimalIfZero(number: String?): String {
        if (number.isNullOrEmpty()) return ""
        val value = number.replace(',', '.').toDoubleOrNull() ?: return number
        return if (value % 1.0 == 0.0) value.toLong().toString() else number
    }

    @JvmStatic
    fun convertToInt(value: String?, default: Int): Int = value?.trim()?.toIntOrNull() ?: default

    /**
     * The text's bytes in the charset, Base64 encoded without line breaks; "" for a null text.
     */
    @JvmStatic
    fun toBase64(value: String?, charsetName: String): String =
        if (value == null) "" else android.util.Base64.encodeToString(value.toByteArray(charset(charsetName)), android.util.Base64.NO_WRAP)

    /**
     * Reads the advertising id off the main thread and tells the listener once it is known;
     * without Google Play services (or with ad tracking unavailable) the listener is not called.
     */
    @JvmStatic
    fun recoverAAID(context: android.content.Context, listener: it.wind.valvoNix.analyticsmanager.analyticsproviders.pubsub.AAIDListener) {
        val appContext = context.applicationContext
        Thread {
            try {
                val id = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(appContext).id
                if (!id.isNullOrEmpty()) listener.onAAIDRetrieved(id)
            } catch (e: Exception) {
                // no advertising id on this device
            }
        }.start()
    }

    /**
     * The icon of a card network; networks without an icon of their own get the generic card.
     */
    @JvmStatic
    fun getNetworkIcon(network: app.topup4.CardNetwork): Int = when (network) {
        app.topup4.CardNetwork.MASTERCARD -> it.wind.valvoNix.R.drawable.credit_card_icon_mastercard
        app.topup4.CardNetwork.VISA -> it.wind.valvoNix.R.drawable.credit_card_icon_visa
        app.topup4.CardNetwork.POSTEPAY -> it.wind.valvoNix.R.drawable.credit_card_icon_postepay
        app.topup4.CardNetwork.AMERICAN_EXPRESS -> it.wind.valvoNix.R.drawable.credit_card_icon_amex
        app.topup4.CardNetwork.DINERS -> it.wind.valvoNix.R.drawable.credit_card_icon_diners
        app.topup4.CardNetwork.MAESTRO -> it.wind.valvoNix.R.drawable.credit_card_icon_maestro
        else -> it.wind.valvoNix.R.drawable.credit_card_icon
    }

    /**
     * Smart auto top-up (renewing together with the line's offers) is available when one of the
     * automatic top-up options is the offer-renewal kind and names offers to renew.
     */
    @JvmStatic
    fun smartElmelinEnabled(options: List<app.topup4.AutoRechargeOptions>?): Boolean =
        options?.any { it.parseRenewalFrequency() == app.topup4.RenewalType.OFFER_RENEWAL && it.offers.isNotEmpty() } ?: false

    /** Share of the allowance left at or below which a gauge is drawn as running low. */
    private const val LOW_TRAFFIC_PERCENT = 20

    private val DATA_TYPES = setOf(ServiceType.DATA, ServiceType.DATA_TRAFFIC, ServiceType.SHARED_DATA_TRAFFIC,
        ServiceType.ISOLATED_DATA_TRAFFIC, ServiceType.DATA_CASA_TRE_DAY)

    /** Channels of the options that the app shows; an option sold only elsewhere is hidden. */
    private val APP_CHANNELS = setOf("APP", "MOBILE", "MOBILE_HP")

    private fun typeOrder(type: ServiceType?): Int = when {
        type in DATA_TYPES -> 0
        type == ServiceType.VOICE -> 1
        type == ServiceType.SMS -> 2
        else -> 3
    }

    /**
     * Every allowance of the summary with its zone, zone by zone: national, international, roaming,
     * then the Swiss zones.
     */
    private fun InsightsSummary?.zoned(): List<Pair<TrafficGroup, InsightSummaryValue>> {
        if (this == null) return emptyList()
        return listOf(TrafficGroup.NATIONAL to national, TrafficGroup.INTERNATIONAL to international,
            TrafficGroup.ROAMING to roaming, TrafficGroup.INTERNATIONAL_CH to toSwitzerland,
            TrafficGroup.ROAMING_CH to inSwitzerland)
            .flatMap { (group, values) -> values?.insightSummaryValues.orEmpty().map { group to it } }
    }

    /** All allowances, by zone and within a zone data, voice, SMS, then the rest. */
    @JvmStatic
    fun sortSummaryList(summary: InsightsSummary?): List<Pair<TrafficGroup, InsightSummaryValue>> =
        summary.zoned().sortedWith(compareBy({ it.first.ordinal }, { typeOrder(it.second.trafficType) }))

    /** The national data allowances only. */
    @JvmStatic
    fun extractNationalDataSummaryValues(summary: InsightsSummary?): List<Pair<TrafficGroup, InsightSummaryValue>> =
        summary.zoned().filter { it.first == TrafficGroup.NATIONAL && it.second.trafficType in DATA_TYPES }

    /**
     * The allowances chosen for the gauges (zone and traffic kind), in the order chosen; when none of
     * them is on the line every allowance is shown.
     */
    @JvmStatic
    fun extractSummaryList(summary: InsightsSummary?, preferences: List<Pair<TrafficGroup, ServiceType>>?):
            List<Pair<TrafficGroup, InsightSummaryValue>> {
        val all = summary.zoned()
        val chosen = preferences.orEmpty().mapNotNull { (group, type) ->
            all.firstOrNull { it.first == group && it.second.trafficType == type }
        }
        return if (chosen.isEmpty()) sortSummaryList(summary) else chosen
    }

    /** The allowances left out of the gauges, for the bottom widget of postpaid lines. */
    @JvmStatic
    fun extractSecondaryBundlesForPost(summary: InsightsSummary?, preferences: List<Pair<TrafficGroup, ServiceType>>?):
            List<InsightSummaryValue> {
        val shown = extractSummaryList(summary, preferences)
        return sortSummaryList(summary).filter { it !in shown }.map { it.second }
    }

    /** At least one option of the line can still be used with no credit. */
    @JvmStatic
    fun isAvailableInZeroCredit(options: List<Option>?): Boolean = options.orEmpty().any { it.isZeroCredit }

    /** The options the app shows: those without channels or sold on an app channel. */
    @JvmStatic
    fun filterHiddenOptions(options: List<Option>?): List<Option> = options.orEmpty().filter { option ->
        option.channels.isEmpty() || option.channels.any { it.uppercase() in APP_CHANNELS }
    }

    /**
     * Colour of a gauge: grey when the allowance cannot be used (no credit, or abuse of that kind of
     * traffic), red when little is left, orange otherwise.
     */
    @JvmStatic
    fun getTrafficTypeColor(value: InsightSummaryValue, percent: Int, flags: List<OverlayFlag>?, isAvailableInZeroCredit: Boolean): Int {
        val type = value.trafficType
        val blocked = flags.orEmpty().any { flag ->
            when (flag) {
                OverlayFlag.ZERO_CREDIT -> !isAvailableInZeroCredit
                OverlayFlag.SMS_ABUSER -> type == ServiceType.SMS
                OverlayFlag.DATA_ABUSER -> type in DATA_TYPES
            }
        }
        return when {
            blocked -> R.color.gray_dashboard
            !value.isUnlimited() && percent <= LOW_TRAFFIC_PERCENT -> R.color.red_alert
            else -> R.color.orange
        }
    }

    /** Unit the amounts of an allowance are counted in, from its traffic kind. */
    @JvmStatic
    fun getUnitOfMeasure(value: InsightSummaryValue): MeasureUnit = when (value.trafficType) {
        in DATA_TYPES -> MeasureUnit.BYTE
        ServiceType.VOICE -> MeasureUnit.SECONDS
        ServiceType.SMS -> MeasureUnit.NUMBER
        ServiceType.TIME -> MeasureUnit.MINUTES
        ServiceType.OTHER -> value.unitOfMeasure ?: MeasureUnit.NONE
        else -> MeasureUnit.NONE
    }

    /** Name of a zone as the dashboard writes it; empty for no zone. */
    @JvmStatic
    fun getMappingString(group: TrafficGroup?, context: Context): String = when (group) {
        TrafficGroup.NATIONAL -> context.getString(R.string.dashboard_overlay_bottom_bar_national_label)
        TrafficGroup.INTERNATIONAL -> context.getString(R.string.dashboard_overlay_bottom_bar_international_label)
        TrafficGroup.ROAMING -> context.getString(R.string.dashboard_overlay_bottom_bar_roaming_label)
        TrafficGroup.INTERNATIONAL_CH -> context.getString(R.string.dashboard_overlay_bottom_bar_international_ch_label)
        TrafficGroup.ROAMING_CH -> context.getString(R.string.dashboard_overlay_bottom_bar_roaming_ch_label)
        else -> ""
    }

    /** Warning shown when a link asked for a section the current line cannot open. */
    @JvmStatic
    fun getIntentRouteWrongNavigationMessage(route: Destination?, context: Context): String =
        if (route == null) "" else context.getString(R.string.deeplink_wrong_navigation_message)

    /** A result that came back from the server with its data. */
    @JvmStatic
    fun isResponseFromServer(resource: Resource2<*>?): Boolean = resource is Success && resource.data != null

    /** A result that came back from the server with an error. */
    @JvmStatic
    fun isErrorFromServer(resource: Resource2<*>?): Boolean = resource is Failure<*>

    // The home modem (CPE) helpers of the modem view model.
    // Pairs the latest values of two LiveData once both have one (see extensions.combineLiveData).
    fun <A, B> combineWith(first: androidx.lifecycle.LiveData<A>, second: androidx.lifecycle.LiveData<B>): androidx.lifecycle.MutableLiveData<Pair<A, B>> =
        extensions.combineLiveData(first, second)

    // The devices the modem reports as connected right now.
    fun getConnectedDevice(devices: app.cpe.event.CpeDevicesConnected): List<app.cpe.event.DeviceInfo2>? =
        devices.getConnectedWifiDevices()

    // The channel of the modem's principal or guest Wi-Fi interface with this index, or null.
    fun getWifiChannel(cpeInfo: app.cpe.event.CpeInfo?, interfaceIdx: String): String? {
        val wifi = cpeInfo?.wifiStatus ?: return null
        return ((wifi.principalInterfaces ?: emptyList()) + (wifi.guestInterfaces ?: emptyList()))
            .firstOrNull { interfaceIdx == it.interfaceIdx }?.channel
    }

    /** Keys of the line's agreements whose value is accepted (true), group by group. */
    @JvmStatic
    fun agreementsAccepted(groups: List<app.model2.PrivacyAgreementGroup>?): List<String> =
        groups.orEmpty().flatMap { it.agreementList.orEmpty() }.filter { it.value == true }.mapNotNull { it.key }

    /** A failure the server answered with HTTP 401: the session is no longer accepted. */
    @JvmStatic
    fun isUnauthorizedError(resource: Resource2<*>?): Boolean =
        resource is Failure && convertToInt(resource.error?.statusCode, 0) == 401

    /** Value of a query parameter of a URL, or null. */
    @JvmStatic
    fun getUrlParam(url: String?, name: String): String? =
        if (url.isNullOrEmpty()) null else runCatching { Uri.parse(url).getQueryParameter(name) }.getOrNull()

    // Billing account checks of the account screens (bills, collections, payment methods).

    /** True when a bill of the line's billing account is still to be paid. */
    @JvmStatic
    fun hasCollectionEvent(farcBills: FarcBillsResponse, line: Line?): Boolean {
        val cdf = line?.idBillingAccount
        return farcBills.bills.orEmpty().any { it.resolveStatus() == PaymentStatus.TO_PAY && (cdf.isNullOrEmpty() || it.cdf == cdf) }
    }

    /**
     * The calls about the other billing accounts (their payment methods and billing events) are
     * made when the lines belong to more than one billing account and the user may see them:
     * signed in with credentials, or with a line of a multi-SIM account.
     */
    @JvmStatic
    fun shouldCallMultiCdfApis(lines: List<Line>?, isAuthenticatedWithCredentials: Boolean, isAuthenticatedForMultiSimAccount: Boolean): Boolean =
        (isAuthenticatedWithCredentials || isAuthenticatedForMultiSimAccount) &&
            lines.orEmpty().mapNotNull { it.idBillingAccount?.takeIf { cdf -> cdf.isNotEmpty() } }.distinct().size > 1

    /**
     * The bank account (RID) is offered as the new payment method unless a bank account of the
     * billing account is already waiting for its authorization.
     */
    @JvmStatic
    fun canShowRid(farcMdp: FarcMdpResponse): Boolean = farcMdp.getMdpInfo().none { info ->
        info.getBankAccounts().any { it.bankAccountStatus == billing2.AuthorizationStatus.PENDING_AUTHORIZATION.name }
    }

    /** True when no billing account of the response has a payment-method issue. */
    @JvmStatic
    fun hasValidMdp(farcMdp: FarcMdpResponse): Boolean = !farcMdp.hasPayableItems()

    /** True when a billing account of the response has a payment-method issue. */
    @JvmStatic
    fun hasWarning(farcMdp: FarcMdpResponse): Boolean = farcMdp.hasPayableItems()

    /** True when a payment method of the response still waits for authorization. */
    @JvmStatic
    fun hasPendingFarcBill(farcMdp: FarcMdpResponse): Boolean = farcMdp.hasAnyPendingAuthorization()

    /** True when a bill is still to be paid. */
    @JvmStatic
    fun hasWarningFarcBill(bills: List<FarcBill>): Boolean = bills.anyBillToPay()

    /** True when a bill's payment is being verified. */
    @JvmStatic
    fun hasPendingFarcBill(bills: List<FarcBill>): Boolean = bills.any { it.resolveStatus() == PaymentStatus.VERIFYING }

    /** True when an alert is a payment still to be made. */
    @JvmStatic
    fun hasWarningBillingAlert(alerts: List<BillingAlert>): Boolean = alerts.anyPaymentToPay()

    /** True when an alert is a payment being verified. */
    @JvmStatic
    fun hasPendingBillingAlert(alerts: List<BillingAlert>): Boolean = alerts.any { it.paymentStatusEnum == PaymentStatus.VERIFYING }

    /** True when a billing account other than [cdf] has a payment-method issue. */
    @JvmStatic
    fun hasMultiCdfMdpIssue(farcMdp: FarcMdpResponse?, cdf: String?): Boolean =
        farcMdp?.getMdpInfo().orEmpty().any { it.isMdpIssue() && it.getCdfCode() != cdf }

    /** True when no billing account other than [cdf] has a payment-method issue. */
    @JvmStatic
    fun hasValidMdpOtherLine(farcMdp: FarcMdpResponse?, cdf: String?): Boolean = !hasMultiCdfMdpIssue(farcMdp, cdf)

    /**
     * Marks the bills numbered [billNumber] as paid or, for VERIFYING, as having a proof of payment
     * sent; other statuses change nothing. The list is changed in place and returned.
     */
    @JvmStatic
    fun changeBillStatusTo(bills: ArrayList<FarcBill>, billNumber: String?, status: PaymentStatus): ArrayList<FarcBill> {
        bills.filter { it.billNumber == billNumber }.forEach { bill ->
            when (status) {
                PaymentStatus.PAID -> bill.status = "PAID"
                PaymentStatus.VERIFYING -> bill.proofOfPayment = true
                else -> Unit
            }
        }
        return bills
    }

    /** A copy of [calendar] moved by [months] months. */
    @JvmStatic
    fun monthOffset(calendar: Calendar, months: Int): Calendar =
        (calendar.clone() as Calendar).apply { add(Calendar.MONTH, months) }

    /** The first day of the calendar's month, written with [pattern]. */
    @JvmStatic
    fun getStartDateOfMontghAsString(calendar: Calendar, locale: Locale, pattern: String): String {
        val first = (calendar.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        return SimpleDateFormat(pattern, locale).format(first.time)
    }

    /** The last day of the calendar's month, written with [pattern]. */
    @JvmStatic
    fun getEndDateOfMontghAsString(calendar: Calendar, locale: Locale, pattern: String): String {
        val last = (calendar.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }
        return SimpleDateFormat(pattern, locale).format(last.time)
    }

    /** The name of the month [offset] months from the calendar's, in [locale]. */
    @JvmStatic
    fun getMonthAsString(calendar: Calendar, locale: Locale, offset: Int): String =
        monthOffset(calendar, offset).getDisplayName(Calendar.MONTH, Calendar.LONG, locale) ?: ""

    /** True when [time] (epoch millis) lies within the last [minutes] minutes. */
    @JvmStatic
    fun isBeforeMinutes(time: Long, minutes: Int): Boolean = isWithinMinutes(time, minutes)

    /** True when [from] and [to] are no more than [amount] [unit] apart. */
    @JvmStatic
    fun checkIfDifferenceIsBelowOrEqualTreshold(from: Date, to: Date, amount: Long, unit: TimeUnit): Boolean =
        isWithinThreshold(from, to, amount, unit)

    @JvmStatic
    fun hasBundle(line: Line?): Boolean = line?.insightsSummary.zoned().isNotEmpty()

    @JvmStatic
    fun isNoBundle(line: Line?): Boolean = !hasBundle(line)

    /** Every allowance of the line is of one traffic kind (zones may differ). */
    @JvmStatic
    fun isMonoType(line: Line?): Boolean =
        line?.insightsSummary.zoned().map { it.second.trafficType }.distinct().size <= 1

    /** One traffic kind in one zone only. */
    @JvmStatic
    fun isMonoTypeAndMonoGroup(line: Line?): Boolean =
        isMonoType(line) && line?.insightsSummary.zoned().map { it.first }.distinct().size <= 1

    @JvmStatic
    fun isCeasedOrSuspended(line: Line?): Boolean = line != null && (line.isCeased || line.isSuspended)

    /** Data counted by time (seconds) rather than by volume. */
    @JvmStatic
    fun isDatiATempo(line: Line?): Boolean = line?.options.orEmpty().any { option ->
        option.insights.any { it.getTypeEnum() in DATA_TYPES && it.getUnitOfMeasureEnum() == MeasureUnit.SECONDS }
    }

    /** A line on a tariff plan for young customers (plan token JUNIOR). */
    @JvmStatic
    fun isJunior(line: Line?): Boolean =
        line?.tariffPlan?.tokenValue.orEmpty().any { it.equals("JUNIOR", ignoreCase = true) }

    /** Conditions of the line that change how its gauges are coloured. */
    @JvmStatic
    fun getFlag(line: Line?): List<OverlayFlag> {
        if (line == null) return emptyList()
        val flags = ArrayList<OverlayFlag>()
        val status = line.getLineStatus()
        if (status == BannerType.CREDIT_ZERO || status == BannerType.GRACE_PERIOD_OUT) flags.add(OverlayFlag.ZERO_CREDIT)
        if (line.options.any { it.isSmsAbuser == true }) flags.add(OverlayFlag.SMS_ABUSER)
        if (line.options.any { it.isDataAbuser == true }) flags.add(OverlayFlag.DATA_ABUSER)
        return flags
    }

    // Chat: only a Windy conversation can be closed (by the operator or the rating).
    @JvmStatic
    fun isClosed(channel: Channel?): Boolean = channel is WindyChannel && channel.windyProperties.isClosed

    // The G2 chat list: conversations already come newest first; open ones go before closed ones,
    // keeping that order inside each group.
    @JvmStatic
    fun sortChannelList(channels: MutableList<Channel>) = channels.sortBy { isClosed(it) }

    // The customer's dedicated (premium) support conversation, if it was opened.
    @JvmStatic
    fun getPremiumChannel(channels: List<Channel>): Channel? =
        channels.firstOrNull { EIMeWrapper.getInstance().isDedicatedSupportChannel(it) }

    // A conversation with an operator that is still open.
    @JvmStatic
    fun hasAnActiveChat(channels: List<Channel>): Boolean = channels.any {
        it is WindyChannel && it.channelInfo.serverAddress == WindyChannel.SERVER_OPERATOR && !isClosed(it)
    }

    @JvmStatic
    fun hasThematicChannel(channels: List<PresentationChannel>?): Boolean =
        channels.orEmpty().any { EIMeHelper.isThematicChannel(it.concreteChannel) }

    // The line's conversation with the virtual assistant (not the archive, suggestions or dedicated
    // support channels, whose addresses carry a "|$|" suffix).
    @JvmStatic
    fun getIAChannel(channels: List<Channel>): Channel? = channels.firstOrNull {
        EIMeHelper.isWillChannel(it) && it.channelInfo.address?.contains("|\$|") != true
    }

    // 00:00 of the given date's day, in the device time zone.
    @JvmStatic
    fun get00Midnight(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    // 24:00 of the given date's day, that is 00:00 of the next day.
    @JvmStatic
    fun get24Midnight(date: Date): Date = Calendar.getInstance().apply {
        time = get00Midnight(date)
        add(Calendar.DAY_OF_MONTH, 1)
    }.time

    // True when the text reads as a number (e.g. a threshold amount, which then gets the euro sign).
    @JvmStatic
    fun isNumber(value: String?): Boolean = value?.trim()?.toDoubleOrNull() != null

    // True when the line runs on the TRE integration stack; a missing line is not a TRE one.
    @JvmStatic
    fun isTre(line: Line?): Boolean = line != null && line.getIntegrationStack() == app.model2.LineStack.TRE.name

    // True when a migrated line's validity date (service date format) reads and is today or later.
    @JvmStatic
    fun validityMigrationCheck(validityDate: String?): Boolean {
        if (validityDate.isNullOrBlank()) return false
        val date = app.repository.DateTimeHelper.parseDate(validityDate, app.repository.DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT)
            ?: return false
        return !date.before(get00Midnight(Date()))
    }

    // A duration in whole seconds ("3725") as [hours, minutes, seconds] ([1, 2, 5]).
    @JvmStatic
    fun getHoursMinutesSecondsFromSeconds(totalSeconds: String): List<Int> {
        val seconds = totalSeconds.trim().toInt()
        return listOf(seconds / 3600, (seconds % 3600) / 60, seconds % 60)
    }

    // A usage timestamp split for display: its date read with [inPattern] and printed with
    // [outPattern], and the time (HH:mm) that follows it, if any ("2024-03-05 14:32:10" with
    // "yyyy-MM-dd" / "dd/MM" gives "05/03" and "14:32"). Unreadable text gives two empty strings.
    @JvmStatic
    fun getDateAndTimeAsStrings(value: String?, inPattern: String, outPattern: String): Pair<String, String> {
        if (value.isNullOrBlank()) return Pair("", "")
        val position = java.text.ParsePosition(0)
        val date = SimpleDateFormat(inPattern, Locale.ITALY).parse(value, position) ?: return Pair("", "")
        val time = value.substring(position.index).trim().trimStart('T').take(5)
        return Pair(SimpleDateFormat(outPattern, Locale.ITALY).format(date), time)
    }
}
