package app.util

import android.content.Context
import app.contract2.ServiceType
import app.model2.Line
import app.model7.BannerType
import app.model7.DataSubType
import app.model7.InsightSummaryValue
import it.wind.valvoNix.R

/** Data kinds counted in bytes, shown in GB (MB below 1 GB). */
private val BYTE_DATA_TYPES = setOf(ServiceType.DATA, ServiceType.DATA_ITZ, ServiceType.DATA_ROAMING, ServiceType.DATA_ROAMING_CH)

/** Under this share left the gauge turns red. */
private const val LOW_PERCENT = 20

/** The line's first allowance in the dashboard's order (zone by zone, data first), if any. */
fun getTopPriorityBundle(line: Line): InsightSummaryValue? =
    line.insightsSummary?.collectOffers()?.firstOrNull()?.second

/** Day or night kind of the line's top allowance; NONE when it has no such kind. */
fun Line.getPriority(): DataSubType {
    val subType = getTopPriorityBundle(this)?.typeSubTypology ?: return DataSubType.NONE
    return DataSubType.values().firstOrNull { it.name.equals(subType, ignoreCase = true) } ?: DataSubType.NONE
}

/** Name of the allowance's traffic kind (minutes, SMS, gigabytes). */
fun InsightSummaryValue.getUnitLabel(context: Context): String =
    type?.let { getServiceTypeLabel(it, context) } ?: ""

/** The amount left, data converted from bytes like the G2 dashboard does. */
fun InsightSummaryValue.computeUsageScore(): Double =
    if (type in BYTE_DATA_TYPES) AppUtils.roundAvailable(available.toDouble(), total.toDouble()) else available.toDouble()

/** The allowance's total, data converted from bytes like the G2 dashboard does. */
fun InsightSummaryValue.computeUsagePercent(): Double =
    if (type in BYTE_DATA_TYPES) AppUtils.roundTotal(available.toDouble(), total.toDouble()) else total.toDouble()

/** Share of the allowance left, 0..100; an unlimited allowance is full, a zero total empty. */
fun calcPercent(residual: Long, total: Long, isUnlimited: Boolean): Int = when {
    isUnlimited -> 100
    total <= 0L -> 0
    else -> (residual.coerceIn(0L, total) * 100 / total).toInt()
}

/**
 * Colour resource of the gauge's start (isStart) or end: grey while the line is blocked or out of
 * its grace period, purple for unlimited allowances, red when little is left, orange otherwise.
 */
fun gaugeColorFor(
    tracking: InsightSummaryValue,
    percent: Int,
    isBlocked: Boolean,
    isGraceOut: Boolean,
    isStart: Boolean
): Int = when {
    isBlocked || isGraceOut -> if (isStart) R.color.grey_light else R.color.grey
    tracking.isUnlimited() -> if (isStart) R.color.purplelightprogress else R.color.purple
    percent < LOW_PERCENT -> R.color.red_alert
    else -> if (isStart) R.color.connections_orange else R.color.connections_orange_dark
}

/** The line is blocked because its credit is zero. */
fun Line.isCreditZeroBlocked(): Boolean = getLineStatus() == BannerType.CREDIT_ZERO

/** Inside the grace period; its start counts as inside. */
fun Line.isGracePeriodIn(): Boolean =
    getLineStatus() == BannerType.GRACE_PERIOD_IN || getLineStatus() == BannerType.GRACE_PERIOD_START

fun Line.isGracePeriodOut(): Boolean = getLineStatus() == BannerType.GRACE_PERIOD_OUT

/**
 * The line still waits for its activation to be authorized (it is in activation): the line carries
 * no payment-authorization status of its own, so its in-activation flag stands for it.
 */
fun Line.isPendingAuthorization2(): Boolean = isInActivation
