/*
 * Binds one dashboard card for a Line. It picks the line's top-priority bundle with
 * getTopPriorityBundle, then shows either an unlimited label or the available and total amounts,
 * fills and animates the gauge, and sets up an info icon and a day/night period row. bind is the
 * entry point and calls bindGauge, bindInfoIcon and bindDayNight in that order. Each of these
 * reads the Line status checks (suspended flag, ineligible, zero-credit block, grace in/out, power
 * period) on its own, and both tap handlers map those states to a LineStatus for the listener.
 */
package app.connections.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import app.connections.DetectorActionListener
import app.model2.Line
import app.model7.DataSubType
import app.model7.InsightSummaryValue
import app.ui.AnimationHelper
import app.ui.model.CardItem
import app.ui.model.LineStatus
import app.util.AppUtils
import app.util.applyGradient
import app.util.calcPercent
import app.util.computeUsagePercent
import app.util.computeUsageScore
import app.util.gaugeColorFor
import app.util.getBusinessMessage
import app.util.getPriority
import app.util.getTopPriorityBundle
import app.util.getUnitLabel
import app.util.isCreditZeroBlocked
import app.util.isGracePeriodIn
import app.util.isGracePeriodOut
import app.util.setGroupVisibleOrGone
import app.util.setVisibleOrGone
import it.wind.valvoNix.R
import it.wind.dalvara.flows.dashboard.dashboardflow.CustomGauge

class ConnectionsGaugeViewHolder(
    view: View,
    connectionsListener: DetectorActionListener
) : ConnectionsViewHolder(view, connectionsListener) {

    private val infoIcon: ImageView = view.findViewById(R.id.info_iv)
    private val gauge: CustomGauge = view.findViewById(R.id.gauge)
    private val trafficTypeText: TextView = view.findViewById(R.id.traffic_type_tv)
    private val availableText: TextView = view.findViewById(R.id.traffic_available_tv)
    private val totalText: TextView = view.findViewById(R.id.traffic_total_tv)
    private val unlimitedText: TextView = view.findViewById(R.id.traffic_unlimited_tv)
    private val dayNightGroup: Group = view.findViewById(R.id.night_and_day_group)
    private val dayNightLabel: TextView = view.findViewById(R.id.day_and_night_label_tv)
    private val dayNightPeriod: TextView = view.findViewById(R.id.day_and_night_period_tv)

    /**
     * Hides the whole card when the model is not a Line or the line has no top-priority bundle.
     * Otherwise visibility is set back to VISIBLE, because a recycled holder may have been hidden
     * by an earlier bind.
     */
    override fun bind(itemModel: CardItem) {
        val line = itemModel.model as? Line
        if (line == null) {
            rootView.visibility = View.GONE
            return
        }
        val tracking = getTopPriorityBundle(line)
        if (tracking == null) {
            rootView.visibility = View.GONE
            return
        }
        rootView.visibility = View.VISIBLE
        trafficTypeText.setText(tracking.getUnitLabel(rootView.context))
        // Exactly one of two things is shown: the unlimited label or the available/total pair. The
        // same isUnlimited check later decides which texts and gradients get filled.
        unlimitedText.setVisibleOrGone(tracking.isUnlimited())
        availableText.setVisibleOrGone(!tracking.isUnlimited())
        totalText.setVisibleOrGone(!tracking.isUnlimited())
        bindGauge(line, tracking)
        bindInfoIcon(line)
        bindDayNight(line)
        if (tracking.isUnlimited()) {
            unlimitedText.applyGradient(
                intArrayOf(
                    ContextCompat.getColor(rootView.context, R.color.purplelightprogress),
                    ContextCompat.getColor(rootView.context, R.color.purple)
                )
            )
        } else {
            // The large amount is the value of computeUsageScore and the total line is filled from
            // computeUsagePercent, both formatted by AppUtils.formatAmountComma. In the unlimited
            // branch neither text is written, so they keep whatever a previous bind left, but they
            // stay hidden.
            val residual = tracking.computeUsageScore()
            val used = tracking.computeUsagePercent()
            availableText.text = AppUtils.formatAmountComma(residual)
            availableText.applyGradient(
                intArrayOf(
                    ContextCompat.getColor(rootView.context, R.color.connections_orange),
                    ContextCompat.getColor(rootView.context, R.color.connections_orange_dark)
                )
            )
            // The formatted amount is passed as the single argument to String.format on the
            // gauge_total_formatter resource.
            val totalLabel = rootView.context
                .getString(R.string.dashboard_connections_gauge_total_formatter)
                .format(AppUtils.formatAmountComma(used))
            totalText.text = totalLabel
        }
    }

    /**
     * Sets the gauge value and colours from the bundle's available/total ratio and wires the gauge
     * tap. The status flags are read once here and captured by the click listener, so a tap
     * reports the state as of the last bind.
     */
    fun bindGauge(line: Line, tracking: InsightSummaryValue) {
        val isIneligible = line.isIneligible()
        val isCreditZeroBlocked = line.isCreditZeroBlocked()
        val isGraceOut = line.isGracePeriodOut()

        // This one percent drives both colour lookups, the gauge value and the animation target.
        val percent = calcPercent(tracking.available, tracking.total, tracking.isUnlimited())
        val isGraceIn = line.isGracePeriodIn()
        val isPowerPeriod = line.getPowerPeriodValue() != null
        // Ineligible and zero-credit-blocked lines are passed to gaugeColorFor as one combined
        // flag. The two calls differ only in the last argument: true gives the pointer's start
        // colour and false its end colour.
        val startColor = gaugeColorFor(
            tracking,
            percent,
            isIneligible || isCreditZeroBlocked,
            isGraceOut,
            true
        )
        val endColor = gaugeColorFor(
            tracking,
            percent,
            isIneligible || isCreditZeroBlocked,
            isGraceOut,
            false
        )
        gauge.value = percent
        gauge.pointStartColor = ContextCompat.getColor(rootView.context, startColor)
        gauge.pointEndColor = ContextCompat.getColor(rootView.context, endColor)
        AnimationHelper.animateGauge(gauge, 100, percent)
        // The checks run in priority order. Any suspended-type state wins over grace-in, which
        // wins over power period, and only a line with none of them goes to onOpenRequested. For
        // example, a line that is both in grace-in and in a power period reports GRACE_PERIOD.
        gauge.setOnClickListener {
            // Unlike the captured flags, isSuspendedFlag is called on the Line at tap time.
            if (line.isSuspendedFlag() || isIneligible || isGraceOut || isCreditZeroBlocked)
                connectionsListener.onResult(LineStatus.SUSPENDED)
            else if (isGraceIn) connectionsListener.onResult(LineStatus.GRACE_PERIOD)
            else if (isPowerPeriod) connectionsListener.onResult(LineStatus.POWER_PERIOD)
            else connectionsListener.onOpenRequested()
        }
    }

    /**
     * Shows the icon only when the line has at least one special state, and chooses its drawable
     * and tap result from the same flags the gauge uses.
     */
    fun bindInfoIcon(line: Line) {
        val isBlockCredit = line.isCreditZeroBlocked()
        val isIneligible = line.isIneligible()
        val isGraceOut = line.isGracePeriodOut()
        val isGraceIn = line.isGracePeriodIn()
        val isPowerPeriod = line.getPowerPeriodValue() != null
        val shouldHideInfoIcon = !line.isSuspendedFlag() &&
                !isIneligible &&
                !isPowerPeriod &&
                !isGraceOut && !isGraceIn && !isBlockCredit
        infoIcon.setVisibleOrGone(!shouldHideInfoIcon)
        // Power period is left out of the alert check. So a line whose only special state is a
        // power period gets a visible icon with the plain info drawable, and tapping it reports
        // POWER_PERIOD.
        val infoIconRes = if (line.isSuspendedFlag() ||
            isIneligible ||
            isGraceOut || isGraceIn || isBlockCredit
        )
            R.drawable.ic_alert_icon
        else
            R.drawable.ic_info_black_icon
        infoIcon.setImageDrawable(AppCompatResources.getDrawable(rootView.context, infoIconRes))
        // No else branch is needed here, because the icon is visible only when one of these
        // conditions held at bind time.
        infoIcon.setOnClickListener {
            if (line.isSuspendedFlag() || isIneligible || isGraceOut || isBlockCredit)
                connectionsListener.onResult(LineStatus.SUSPENDED)
            else if (isGraceIn) connectionsListener.onResult(LineStatus.GRACE_PERIOD)
            else if (isPowerPeriod) connectionsListener.onResult(LineStatus.POWER_PERIOD)
        }
    }

    /**
     * Shows the day/night row only when getPriority returns something other than DataSubType.NONE.
     * Visibility goes through the Group, so all its member views change together.
     */
    fun bindDayNight(line: Line) {
        val selectedPriority = line.getPriority()
        val shouldHideDayNightGroup = selectedPriority == DataSubType.NONE
        dayNightGroup.setGroupVisibleOrGone(!shouldHideDayNightGroup)
        if (!shouldHideDayNightGroup) {
            // Any priority other than NONE and DatiDay is treated as night and uses the night
            // keys, the night strings and the purple label colour.
            val isDataDay = selectedPriority == DataSubType.DatiDay
            // Each text is requested by a business-message key paired with a local string
            // resource. The four helpers below keep the day and night choices aligned.
            dayNightLabel.text = rootView.context.getBusinessMessage(
                getTrafficTitleKey(isDataDay),
                getPeriodTitleRes(isDataDay)
            )
            dayNightPeriod.text = rootView.context.getBusinessMessage(
                getTrafficMessageKey(isDataDay),
                getPeriodDescriptionRes(isDataDay)
            )
            dayNightLabel.setTextColor(
                ContextCompat.getColor(
                    rootView.context,
                    if (isDataDay) R.color.orange else R.color.purple
                )
            )
        }
    }

    fun getPeriodTitleRes(isDataDay: Boolean) =
        if (isDataDay) R.string.dashboard_connections_gauge_day else R.string.dashboard_connections_gauge_night

    fun getPeriodDescriptionRes(isDataDay: Boolean) =
        if (isDataDay) R.string.dashboard_connections_gauge_day_description else R.string.dashboard_connections_gauge_night_description

    fun getTrafficTitleKey(isDataDay: Boolean) =
        if (isDataDay) "HOME_TRAFFIC_DAY_TITLE" else "HOME_TRAFFIC_NIGHT_TITLE"

    fun getTrafficMessageKey(isDataDay: Boolean) =
        if (isDataDay) "HOME_TRAFFIC_DAY_MESSAGE" else "HOME_TRAFFIC_NIGHT_MESSAGE"
}
