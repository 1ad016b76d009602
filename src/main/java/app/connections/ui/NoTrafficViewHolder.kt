/*
 * Fills a card with two business messages keyed HOME_NO_BUNDLE_..., without reading the CardItem,
 * and routes a tap anywhere on the card to onExtraAction.
 */
package app.connections.ui

import android.view.View
import android.widget.TextView
import app.connections.DetectorActionListener
import app.ui.model.CardItem
import app.util.getDecoratedBusinessMessage
import app.util.getHtmlBusinessMessageByCode
import decoration.DecorateString as MessageStyle
import it.wind.valvoNix.R

class NoTrafficViewHolder(itemView: View, listener: DetectorActionListener)
    : ConnectionsViewHolder(itemView, listener) {

    private val discoverText: TextView = rootView.findViewById(R.id.discover_tv)
    private val noTrafficText: TextView = rootView.findViewById(R.id.no_traffic_tv)

    override fun bind(itemModel: CardItem) {
        // The text is stored in a Spannable buffer, which keeps the markup spans produced from the
        // HTML business message.
        noTrafficText.setText(
            rootView.context.getHtmlBusinessMessageByCode(
                "HOME_NO_BUNDLE_MESSAGE",
                R.string.dashboard_connections_no_bundle_text_no_traffic
            ),
            TextView.BufferType.SPANNABLE
        )
        // The discover text is decorated through MessageStyle with a blue colour resource, bold
        // and underline.
        discoverText.setText(
            rootView.context.getDecoratedBusinessMessage(
                "HOME_NO_BUNDLE_CTA_SCOPRI_OFFERTE",
                R.string.dashboard_connections_no_bundle_text_discover_offer,
                MessageStyle(
                    colorRes = R.color.windWidgetConfigurationBlueColor,
                    bold = true,
                    underline = true
                )
            ),
            TextView.BufferType.SPANNABLE
        )
        // The listener is set again on every bind, replacing any earlier one on a recycled holder.
        rootView.setOnClickListener { connectionsListener.onExtraAction() }
    }
}
