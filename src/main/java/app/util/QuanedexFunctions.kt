@file:JvmName("ExtensionsKt")
@file:JvmMultifileClass

package app.util

/*
 * E-conto (quanedex) state shared by the profile, payment data and account screens (Java sees
 * these in ExtensionsKt, with the helpers of Extensions.kt).
 */

/** A change of the e-conto service stays pending for 30 minutes of server time after it was sent. */
private const val QUANEDEX_PENDING_MILLIS = 30 * 60 * 1000L

/**
 * Merges the change stored for the line with the backend's e-conto info: an activation is pending
 * until the backend reports the service active, a deactivation until the window ends, an edit until
 * the backend reports the new address. Nothing stored, or an elapsed window, is not pending.
 */
fun buildQuanedexPending(
    store: app.dashboard.state.DashboardStore,
    info: app.model5.QuanedexInfo?,
    request: app.quanedex.QuanedexPendingStatus?
): app.quanedex.QuanedexPending {
    if (request == null) return app.quanedex.QuanedexPending(false, "")
    val inWindow = app.textkeys.DateTimeHelper.getReferenceTimeMillis(store) <= request.lastEdit + QUANEDEX_PENDING_MILLIS
    val pending = inWindow && when (request.status) {
        "ACTIVE" -> info?.isActive != true
        "INACTIVE" -> true
        "EDIT" -> !request.email.equals(info?.email, ignoreCase = true)
        else -> false
    }
    return app.quanedex.QuanedexPending(pending, request.status)
}

/**
 * The status the screens show: a pending change first, then the backend's issue (a final paper KO
 * the user has already acknowledged counts as inactive), then active or inactive.
 */
fun getQuanedexStatus(
    info: app.model5.QuanedexInfo?,
    pending: app.quanedex.QuanedexPending,
    finalKoUnderstood: Boolean
): app.linestatus.LineStatus {
    if (pending.isPending) {
        when (pending.pendingStatus) {
            "ACTIVE" -> return app.linestatus.LineStatus.IN_ACTIVATION
            "INACTIVE" -> return app.linestatus.LineStatus.IN_DEACTIVATION
            "EDIT" -> return app.linestatus.LineStatus.IN_EDITING
        }
    }
    return when (info?.parseIssue()) {
        app.model5.QuanedexIssue.QUANEDEX_EMAIL_FIRST_KO -> app.linestatus.LineStatus.FIRST_KO
        app.model5.QuanedexIssue.QUANEDEX_PAPER_FINAL_KO ->
            if (finalKoUnderstood) app.linestatus.LineStatus.INACTIVE else app.linestatus.LineStatus.FINAL_KO
        else -> if (info?.isActive == true) app.linestatus.LineStatus.ACTIVE else app.linestatus.LineStatus.INACTIVE
    }
}

/** The line's state for analytics: ceased or suspended from the line, else the contract's status. */
fun getContractStatus(contract: app.model2.Contract?, line: app.model2.Line?): String = when {
    line?.isCeasedFlag() == true -> app.model2.Contract.CEASED_STATUS
    line?.isSuspendedFlag() == true -> app.model2.Contract.SUSPENDED_STATUS
    else -> contract?.getStatus() ?: ""
}

/** Sends the e-conto view event with the status the screen shows. */
fun trackQuanedexView(
    response: app.model5.BillingSummaryResponse,
    pending: app.quanedex.QuanedexPending,
    finalKoUnderstood: Boolean,
    analyticsHandler: analytics2.AnalyticsHandler,
    lineStatus: String
) {
    val status = getQuanedexStatus(response.quanedexInfoValue, pending, finalKoUnderstood)
    analyticsHandler.trackEvent(
        analytics.TrackingData.TrackingDataBuilder(analytics.TrackingData.EventName.COLLECTION_QUANEDEX_VIEW)
            .lineStatus(lineStatus)
            .userServiceStatus(status.toString())
            .build()
    )
}

/** Tells the user that a ceased or suspended line cannot change its e-conto or traffic detail service. */
fun showAccountPopup(activity: it.wind.dalvara.arch.ArchBaseActivity, ceased: Boolean, isQuanedex: Boolean) {
    val title = activity.getString(if (ceased) it.wind.valvoNix.R.string.generic_status_ceased else it.wind.valvoNix.R.string.generic_status_suspended)
    val message = when {
        ceased -> it.wind.valvoNix.R.string.profile_manage_quanedex_warning_ceased
        isQuanedex -> it.wind.valvoNix.R.string.profile_manage_quanedex_warning_suspended
        else -> it.wind.valvoNix.R.string.suspended_line_message
    }
    app.dialog.WindDialog.DialogBuilder(activity, app.dialog.WindDialog.DialogVariant.OB2, app.dialog.WindDialog.DialogType.WARNING, title)
        .addMessageRes(message)
        .create()
        .showDialog(activity)
}

/** The billing address on one line: street and number, postcode, city and province. */
fun app.model5.Address?.formatAddress(): String {
    if (this == null) return ""
    val street = listOf(address, streetNumber).filter { it.isNotBlank() }.joinToString(" ")
    val place = listOf(zipCode, city).filter { it.isNotBlank() }.joinToString(" ") +
        if (province.isNotBlank()) " ($province)" else ""
    return listOf(street, place.trim()).filter { it.isNotBlank() }.joinToString(", ")
}

/** The label of an e-conto status. */
fun getStatusText(context: android.content.Context, status: app.linestatus.LineStatus): String = context.getString(
    when (status) {
        app.linestatus.LineStatus.IN_ACTIVATION -> it.wind.valvoNix.R.string.share_status_activating
        app.linestatus.LineStatus.IN_DEACTIVATION -> it.wind.valvoNix.R.string.share_status_deactivating
        app.linestatus.LineStatus.IN_EDITING -> it.wind.valvoNix.R.string.quanedex_pending_editing
        app.linestatus.LineStatus.ACTIVE -> it.wind.valvoNix.R.string.profile_quanedex_active
        app.linestatus.LineStatus.FIRST_KO -> it.wind.valvoNix.R.string.account_mail_fail_title
        else -> it.wind.valvoNix.R.string.profile_quanedex_not_active
    }
)

/** The status dot: orange while a change is pending, green when active, gray otherwise. */
fun getStatusDrawable(context: android.content.Context, status: app.linestatus.LineStatus): android.graphics.drawable.Drawable =
    androidx.appcompat.content.res.AppCompatResources.getDrawable(
        context,
        when (status) {
            app.linestatus.LineStatus.IN_ACTIVATION, app.linestatus.LineStatus.IN_DEACTIVATION,
            app.linestatus.LineStatus.IN_EDITING -> it.wind.valvoNix.R.drawable.basic_circle_orange
            app.linestatus.LineStatus.ACTIVE -> it.wind.valvoNix.R.drawable.basic_circle_green
            else -> it.wind.valvoNix.R.drawable.basic_circle_gray
        }
    )!!

/** The e-conto row's description: the mail failure when the backend reports one, else what the service does. */
fun getQuanedexDescription(context: android.content.Context, info: app.model5.QuanedexInfo): String = when (info.parseIssue()) {
    app.model5.QuanedexIssue.QUANEDEX_EMAIL_FIRST_KO -> context.getBusinessMessage(
        "COLLECTION_QUANEDEX_FAILED_DESCRIPTION_FIRST_FARC", it.wind.valvoNix.R.string.account_mail_first_fail_message)
    app.model5.QuanedexIssue.QUANEDEX_PAPER_FINAL_KO -> context.getBusinessMessage(
        "COLLECTION_QUANEDEX_FAILED_DESCRIPTION_SECOND_FARC", it.wind.valvoNix.R.string.account_mail_second_fail_message)
    else -> context.getString(
        if (info.isActive) it.wind.valvoNix.R.string.account_quanedex_message
        else it.wind.valvoNix.R.string.account_quanedex_message_activation
    )
}

/** True when a billing account other than [cdf] has a payment-method issue (debits detail of several cdfs). */
fun hasPendingForCdf(response: billing2.FarcMdpResponse?, cdf: String?): Boolean =
    response?.getMdpInfo().orEmpty().any { it.isMdpIssue() && it.getCdfCode() != cdf }
