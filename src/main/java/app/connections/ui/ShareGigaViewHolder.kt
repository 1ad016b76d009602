/*
 * Fills the share card's message and button texts from business messages and routes a button tap
 * to onCloseRequested. The CardItem is not read.
 */
package app.connections.ui

import android.view.View
import android.widget.TextView
import app.connections.DetectorActionListener
import app.ui.model.CardItem
import app.util.getBusinessMessage
import it.wind.valvoNix.R

class ShareGigaViewHolder(itemView: View, listener: DetectorActionListener)
    : ConnectionsViewHolder(itemView, listener) {

    private val shareButton: TextView = rootView.findViewById(R.id.share_giga_btn)
    private val shareText: TextView = rootView.findViewById(R.id.share_giga_tv)

    override fun bind(itemModel: CardItem) {
        shareText.text = rootView.context.getBusinessMessage(
            "HOME_SHARE_MESSAGE",
            R.string.dashboard_connections_share_giga_label
        )
        shareButton.text = rootView.context.getBusinessMessage(
            "HOME_SHARE_CTA_CONDIVIDI", R.string.dashboard_connections_share_giga_cta
        )
        // Only the button gets a listener, and it is replaced on every bind of a recycled holder.
        shareButton.setOnClickListener { connectionsListener.onCloseRequested() }
    }
}
