/*
 * Binds a call-to-action card from a CtaInfo payload: remote label text, an optional icon, and a
 * HubSection. The section selects both the root view's id and which listener callback a tap on the
 * whole card invokes.
 */
package app.connections.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.connections.DetectorActionListener
import app.log.AppLog
import app.ui.model.CardItem
import app.ui.model.CtaInfo
import app.ui.model.HubSection
import app.util.setRemoteText
import it.wind.valvoNix.R

class ConnectionsCtaViewHolder(
    view: View,
    connectionsListener: DetectorActionListener,
) : ConnectionsViewHolder(view, connectionsListener) {

    private companion object {
        const val TAG = "ConnectionsCtaViewHolde"
    }

    private val label: TextView = view.findViewById(R.id.label)
    private val iconView: ImageView = view.findViewById(R.id.image)

    override fun bind(item: CardItem) {
        val cta = item.payload as? CtaInfo
        AppLog.logWarning(TAG, "onBind: cta=$cta")
        label.setRemoteText(rootView.context, cta?.codeMapping)
        // The icon is set only when iconRes is non-null, so a card without one keeps its current
        // image.
        cta?.iconRes?.let(iconView::setImageResource)
        rootView.setOnClickListener {
            onCtaClick(cta)
        }
        cta?.section?.let { section ->
            rootView.setId(getCtaId(section))
        }
    }

    private fun onCtaClick(cta: CtaInfo?) {
        handleAction(cta?.section)
    }

    private fun handleAction(section: HubSection?) {
        // A tap on a card with no section does nothing.
        section ?: return

        when (section) {
            HubSection.YOUR_OFFER -> connectionsListener.onOpenRequested()
            HubSection.SHIELD -> connectionsListener.onSecurityRequested()
            HubSection.SMARTPHONE -> connectionsListener.onEnableRequested()
            HubSection.MY_HUB -> connectionsListener.onInfoRequested()
        }
    }

    /**
     * Each section maps to its own view id; for example, SHIELD maps to the shield CTA id. Both
     * whens are exhaustive, so a new section needs a branch here and in handleAction.
     */
    private fun getCtaId(section: HubSection): Int = when (section) {
        HubSection.SHIELD -> R.id.dashboard_group_connections_cta_shield
        HubSection.SMARTPHONE -> R.id.dashboard_group_connections_cta_smartphone
        HubSection.YOUR_OFFER -> R.id.dashboard_group_connections_cta_your_offer
        HubSection.MY_HUB -> R.id.dashboard_group_connections_cta_my_hub
    }

}
