/*
 * Fills the credit card from a Line payload. It shows a label whose text and style depend on
 * whether the line has sub-accounts, plus the credit amount formatted in euros for the current
 * locale and coloured by line status. It also binds a recharge button and a next-renewals link.
 * Taps go to the shared DetectorActionListener, but taps on the label or amount reach it only for
 * lines with sub-accounts.
 */
package app.connections.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.connections.DetectorActionListener
import app.connections.rules.ConnectionRules
import app.log.AppLog
import app.model2.Line
import app.model7.BannerType
import app.textkeys.LocaleHelper
import app.ui.model.CardItem
import app.util.anyServiceBarred
import app.util.applyGradient
import app.util.getBusinessMessage
import app.util.getDecoratedBusinessMessage
import app.util.setVisibleOrGone
import decoration.DecorateString as MessageDecoration
import it.wind.valvoNix.R

class ConnectionsCreditViewHolder(
    view: View,
    connectionsListener: DetectorActionListener,
) : ConnectionsViewHolder(view, connectionsListener) {

    companion object {
        const val TAG = "ConnectionsCreditViewHolder"
    }

    private val creditLabel: TextView = view.findViewById(R.id.label_credit_tv)
    private val creditValue: TextView = view.findViewById(R.id.value_credit_tv)
    private val rechargeButton: Button = view.findViewById(R.id.recharge_btn)
    private val nextRenewals: TextView = view.findViewById(R.id.next_renewals)

    override fun bind(item: CardItem) {
        val line = item.payload as? Line
        // A non-Line or missing payload counts as having no sub-accounts, because the safe call
        // then yields null and only true passes the comparison.
        val hasSubAccounts = line?.hasLineSubAccountList() == true
        AppLog.logWarning(TAG, "hasSubAccounts=$hasSubAccounts")

        val context = rootView.context
        rechargeButton.text = context.getBusinessMessage(
            messageCode = "HOME_TOPUP",
            fallbackStringId = R.string.dashboard_connections_credit_recharge
        )

        if (hasSubAccounts) {
            creditLabel.text = context.getDecoratedBusinessMessage(
                code = "HOME_BONUS_CREDIT",
                default = R.string.dashboard_connections_credit_subaccount,
                MessageDecoration(
                    R.color.windWidgetConfigurationBlueColor,
                    bold = true,
                )
            )
        } else {
            creditLabel.text = context.getBusinessMessage(
                messageCode = "HOME_CREDIT",
                fallbackStringId = R.string.dashboard_connections_credit_title
            )
            // Only this branch sets a text colour; the sub-account branch relies on the decoration
            // carried by the message itself.
            creditLabel.setTextColor(context.getColor(R.color.black))
        }

        creditLabel.setOnClickListener {
            onCreditClick(hasSubAccounts, it)
        }

        creditValue.setOnClickListener {
            onValueClick(hasSubAccounts, it)
        }

        // The locale returned by LocaleHelper decides the decimal separator and grouping that
        // String.format applies to the credit value.
        line?.credit?.let { credit ->
            val currentLocale = LocaleHelper.getLocale(context)
            @Suppress("SpellCheckingInspection")
            val format = String.format(
                currentLocale,
                context.getString(R.string.generic_euro_formatter_no_space),
                credit
            )
            creditValue.text = format
        } ?: run {
            // A null line and a null credit both end here and show a dash.
            creditValue.text = "-"
        }

        // Without a line, the amount keeps whatever colour it already had, because the colour is
        // recomputed only when a line exists.
        if (line != null) {
            applyCreditColor(line)
        }

        rechargeButton.setOnClickListener {
            onRechargeClick(it)
        }

        // The link is visible only when a line exists and ConnectionRules allows it. Its text and
        // click listener are still set in every case, even while it is hidden.
        nextRenewals.setVisibleOrGone(line != null && ConnectionRules.isNextRenewalsVisible(line))
        nextRenewals.setText(
            context.getDecoratedBusinessMessage(
                code = "HOME_NEXT_RENEWALS",
                default = R.string.dashboard_connections_credit_next_renewal,
                decoration = MessageDecoration(R.color.windWidgetConfigurationBlueColor, true, true)
            ),
            TextView.BufferType.SPANNABLE
        )
        nextRenewals.setOnClickListener {
            onNextRenewalsClick(it)
        }
    }

    private fun onCreditClick(hasSubAccounts: Boolean, view: View) {
        requestDetails(hasSubAccounts)
    }

    private fun onValueClick(hasSubAccounts: Boolean, view: View) {
        requestDetails(hasSubAccounts)
    }

    private fun onRechargeClick(view: View) {
        connectionsListener.onBack()
    }

    private fun onNextRenewalsClick(view: View) {
        connectionsListener.onFinishRequested()
    }

    private fun applyCreditColor(line: Line) {
        val isZeroCreditOrGraceOut = (line.getLineStatus() == BannerType.CREDIT_ZERO)
                || (line.getLineStatus() == BannerType.GRACE_PERIOD_OUT)
        val isBarred = anyServiceBarred(line.optionList)

        // Red is used only when the status is zero credit or grace-period-out and no service in
        // the option list is barred. Every other case, barred lines included, gets the orange
        // gradient.
        if (isZeroCreditOrGraceOut && !isBarred) {
            creditValue.setTextColor(rootView.context.getColor(R.color.red_alert))
        } else {
            creditValue.applyGradient(
                intArrayOf(
                    ContextCompat.getColor(rootView.context, R.color.connections_orange),
                    ContextCompat.getColor(rootView.context, R.color.connections_orange_dark),
                )
            )
        }
    }

    /**
     * Only lines with sub-accounts trigger onSkip; for any other line, a tap on the label or
     * amount does nothing.
     */
    private fun requestDetails(hasSubAccounts: Boolean) {
        if (hasSubAccounts) {
            connectionsListener.onSkip()
        } else {
            // no op
        }
    }
}
