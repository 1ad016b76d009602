/*
 * Shows the offer card for a Line payload with the tariff plan name and a fixed unlimited-traffic
 * message. A tap anywhere on the card calls onInfoRequested.
 */
package app.connections.ui

import android.view.View
import android.widget.TextView
import app.connections.DetectorActionListener
import app.model2.Line
import app.model7.Option
import app.ui.model.CardItem
import app.util.getBusinessMessage
import it.wind.valvoNix.R

class OfferViewHolder(
    itemView: View,
    listener: DetectorActionListener,
) : ConnectionsViewHolder(itemView, listener) {

    private val offerName: TextView = itemView.findViewById(R.id.offer_name_tv)
    private val unlimitedView: TextView = itemView.findViewById(R.id.offer_unlimited_tv)

    override fun bind(item: CardItem) {
        val line = item.payload as? Line
        val tariffPlan: Option? = line?.tariffPlan
        // The name shows empty when the payload is not a Line or the line has no tariff plan.
        offerName.text = tariffPlan?.nameValue ?: ""
        unlimitedView.text = rootView.context.getBusinessMessage(
            "HOME_TRAFFICO_ILLIMITATO",
            R.string.dashboard_connections_fix_bundle_unlimited,
        )
        rootView.setOnClickListener {
            onOfferClick(it)
        }
    }

    private fun onOfferClick(view: View) {
        connectionsListener.onInfoRequested()
    }

}
