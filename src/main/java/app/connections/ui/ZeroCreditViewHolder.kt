/*
 * Shows a single business message, keyed HOME_ZERO_CREDIT_MESSAGE with a local string resource, in
 * the card's text view. The CardItem is ignored and no click handling is set.
 */
package app.connections.ui

import android.view.View
import android.widget.TextView
import app.connections.DetectorActionListener
import app.ui.model.CardItem
import app.util.getBusinessMessage
import it.wind.valvoNix.R

class ZeroCreditViewHolder(itemView: View, listener: DetectorActionListener)
    : ConnectionsViewHolder(itemView, listener) {

    private val zeroCreditText: TextView = rootView.findViewById(R.id.zero_credit_tv)

    override fun bind(itemModel: CardItem) {
        zeroCreditText.text =
            rootView.context.getBusinessMessage(
                "HOME_ZERO_CREDIT_MESSAGE",
                R.string.dashboard_connections_no_bundle_zero_credit
            )
    }
}
